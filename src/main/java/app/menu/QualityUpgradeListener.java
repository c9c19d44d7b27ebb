/*
 * Handed to activity.showPopup by QualityView.onItemClick when the platform permission's quality
 * level is below the chosen preset.
 */
package app.menu;

import app.dialog.NoProDialog;

/**
 * 画质升级提示的回调，持有 QualityView。
 */
public final class QualityUpgradeListener implements NoProDialog.ResultCallback {

    public final QualityView qualityView;

    public QualityUpgradeListener(QualityView qualityView) {
        this.qualityView = qualityView;
    }

}
