/*
 * Holds the GameSettingView passed at construction, for use as a NoProDialog.ResultCallback tied
 * to that view.
 */
package app.guide;

import com.evralia.sdk.view.GameSettingView;

import app.dialog.NoProDialog;

public final class GameSettingViewListener implements NoProDialog.ResultCallback {
    public final GameSettingView gameSettingView;

    public GameSettingViewListener(GameSettingView gameSettingView) {
        this.gameSettingView = gameSettingView;
    }
}
