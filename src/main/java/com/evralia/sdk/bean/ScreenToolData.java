package com.evralia.sdk.bean;

/**
 * One entry of the screen tools panel; mId is the tool id ScreenToolLayout lays out.
 */
public class ScreenToolData {
    public int mIconId;
    public int mTitleId;
    public int mId;
    public boolean mIsCheck;

    public ScreenToolData(int iconId, int titleId, int id) {
        mIconId = iconId;
        mTitleId = titleId;
        mId = id;
    }
}
