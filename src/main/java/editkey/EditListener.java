package editkey;

/**
 * What key-edit mode (EditKeyRootView and its panels) tells the host activity.
 */
public interface EditListener {
    void onClickSettings();

    /**
     * Back to play: the screen tools come back.
     */
    void onShowTools();

    /**
     * The key editor opens over the stream.
     */
    void onHideTools();

    void onClickKeyboard();

    /**
     * Leaves key-edit mode.
     */
    void onClickExit();

    /**
     * The scheme panel is shown.
     */
    void onEditSchemePage();
}
