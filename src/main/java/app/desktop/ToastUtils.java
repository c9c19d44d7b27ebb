package app.desktop;

import com.evralia.sdk.MApp;

import toast.ToastUtil;

public abstract class ToastUtils {

    /**
     * Uses MApp.app instead of a caller context, so callers need not pass one.
     */
    public static void showToast(String msg) {
        ToastUtil.show(MApp.app, msg);
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void showToast(int id) {
        showToast(ResUtils.getString2(id));
    }
}
