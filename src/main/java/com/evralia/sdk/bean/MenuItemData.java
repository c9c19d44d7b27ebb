/*
 * Describes one menu entry by integer title, icon, checked-icon and item ids plus a mutable
 * checked flag; the fields are public, so they can be changed directly as well as through the
 * check accessors.
 */
package com.evralia.sdk.bean;

public class MenuItemData {
    public int mId;
    public int mTitleId;
    public int mIconCheckId;
    public int mIconId;
    public boolean mIsCheck;

    public boolean isCheck() {
        return mIsCheck;
    }

    public void setCheck(boolean check) {
        mIsCheck = check;
    }

    /**
     * mId and mIconCheckId are not set here and stay 0.
     */
    public MenuItemData(int titleId, int iconId) {
        mTitleId = titleId;
        mIconId = iconId;
    }

    public MenuItemData(int titleId, int iconId, int id) {
        mTitleId = titleId;
        mIconId = iconId;
        mId = id;
    }
    public MenuItemData(int titleId, int iconId, int iconCheckId, int id) {
        mTitleId = titleId;
        mIconId = iconId;
        mIconCheckId = iconCheckId;
        mId = id;
    }
}
