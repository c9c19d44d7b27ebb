/*
 * Dialog callback that forwards the dialog's Object result, cast to Boolean, to
 * ControlModeView.onPermissionChanged, ignoring the int code.
 */
package app.menu;

import app.dialog.NoProDialog;

public final class ConfirmListener implements NoProDialog.ResultCallback {
    public final ControlModeView controlModeView;

    public ConfirmListener(ControlModeView controlModeView) {
        this.controlModeView = controlModeView;
    }

    @Override
    public final void onResult(int i, Object obj) {
        // onPermissionChanged ignores this value and only refreshes the VIP icons.
        this.controlModeView.onPermissionChanged((Boolean) obj);
    }
}
