package app.menu;

/**
 * Result codes an upgrade prompt hands back to its callback.
 */
public enum Result {
    RESULT_OK(-1);

    private final int value;

    Result(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
