package app.platformview;

public enum LifecycleState
{
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY;

    private LifecycleState() {
    }

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static LifecycleState[] allStates() {
        return new LifecycleState[] { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY };
    }
}
