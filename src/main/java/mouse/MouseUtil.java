package mouse;

import android.app.Activity;
import android.view.PointerIcon;
import android.view.View;

import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

/**
 * Pointer capture and the system cursor over the stream's input view. Keyboard input is
 * forwarded only while enabled, i.e. between init and destroy. View changes are posted to the
 * view, since init runs on a pool thread.
 */
public abstract class MouseUtil {
    public static boolean enabled;
    public static boolean captureEnabled = true;
    // Whether the remote currently shows its cursor.
    public static boolean showMouseCursor = true;
    public static Activity activity;
    public static View view;

    public static void init(Activity activity, View view) {
        MouseUtil.activity = activity;
        MouseUtil.view = view;
        enabled = true;
        refreshCapture();
    }

    public static void destroy() {
        enabled = false;
        View v = view;
        if (v != null) {
            v.post(v::releasePointerCapture);
        }
        view = null;
        activity = null;
    }

    public static void setCaptureEnabled(boolean captureEnabled) {
        MouseUtil.captureEnabled = captureEnabled;
        refreshCapture();
    }

    /**
     * Requests capture while it is enabled and the view has focus; otherwise releases it.
     */
    public static void refreshCapture() {
        View v = view;
        if (v == null) return;
        v.post(() -> {
            if (captureEnabled && v.hasFocus()) {
                v.requestPointerCapture();
            } else {
                v.releasePointerCapture();
            }
        });
    }

    public static void setIsShowMouseCursor(boolean show) {
        showMouseCursor = show;
        refreshCursor();
    }

    /**
     * The system cursor shows while the physical mouse is in use (showSysMouse) and the remote
     * shows its cursor.
     */
    public static void refreshCursor() {
        setCursorVisible(MouseVisibilityConfig.showSysMouse && showMouseCursor);
    }

    /**
     * Hidden: an empty pointer over the view. Visible: the view's own icon is cleared, so the
     * window's pointer (the remote cursor image, if set) shows.
     */
    public static void setCursorVisible(boolean visible) {
        View v = view;
        if (v == null) return;
        v.post(() -> v.setPointerIcon(visible ? null : PointerIcon.getSystemIcon(v.getContext(), PointerIcon.TYPE_NULL)));
    }
}
