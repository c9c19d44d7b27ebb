package app.swipe;

/**
 * The swipe menu layout a SwipeAction belongs to, as far as the action needs it.
 */
public interface ConnectionMode {
    void close();
}
