package com.evralia.sdk.bean;

/**
 * One row of the remote shortcuts popup; the title id also selects the action.
 */
public class ShortcutsData {
    public int mTitleId;
    public int mIconId;

    public ShortcutsData(int titleId, int iconId) {
        mTitleId = titleId;
        mIconId = iconId;
    }
}
