/*
 * Callback for a frame-rate upgrade dialog that dismisses the FrameRateView in both branches. Only
 * when the result code is not RESULT_OK and the Boolean is true does it first save the old checked
 * index, check confirmValue and report usage.
 */
package app.menu;

import app.dialog.NoProDialog;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;

import settings.PermissionType;

public final class FrameRateConfirmListener implements NoProDialog.ResultCallback {

    public final FrameRateView frameRateView;
    public final int confirmValue;

    public FrameRateConfirmListener(FrameRateView controlFrameRateView, int i) {
        frameRateView = controlFrameRateView;
        confirmValue = i;
    }

    @Override
    public final void onResult(int result, Object bool) {
        boolean isPermit = (boolean) bool;
        if (result == Result.RESULT_OK.getValue() || !isPermit) {
            frameRateView.dismiss();
            return;
        }
        // currentPosition keeps the index that was checked before the switch.
        frameRateView.currentPosition = frameRateView.adapter.checkedIndex;
        frameRateView.adapter.setCheckedIndex(confirmValue);
        FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_24);
        frameRateView.dismiss();
    }
}
