package com.evralia.sdk.bean;

/**
 * One step of the battery-whitelist guide: title and message strings and an image, all resource
 * ids.
 */
public class LowPowerData {
    public final int mStepTitleId;
    public final int mStepMsgId;
    public final int mStepImageId;
    public final boolean mIsImageFullWidth;

    public LowPowerData(int stepTitleId, int stepMsgId, int stepImageId) {
        this(stepTitleId, stepMsgId, stepImageId, true);
    }

    public LowPowerData(int stepTitleId, int stepMsgId, int stepImageId, boolean isImageFullWidth) {
        mStepTitleId = stepTitleId;
        mStepMsgId = stepMsgId;
        mStepImageId = stepImageId;
        mIsImageFullWidth = isImageFullWidth;
    }
}
