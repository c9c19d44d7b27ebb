/*
 * Reports the soft keyboard's height to an ImeHeightListener by one of two paths chosen in
 * observeKeyboard: a window insets animation callback on API 30 and later, or otherwise a global
 * layout listener that measures the gap below the decor view's visible frame. The legacy path
 * first reads window insets once, through observeKeyboardInsets, to set the threshold and
 * navigation bar offset, and only then registers its layout listener. That listener is kept in a
 * static field so removeKeyboardListener can unregister it. All state is static, so a second
 * legacy observation replaces the stored listener and measurements.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.List;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class KeyboardUtils {

    // 键盘高度判定阈值，小于该值的高度差视为导航栏偏移
    public static int keyboardThreshold;
    // 存储系统导航部分高度的变量
    public static int navigationBarOffset;
    // 全局布局监听器，用于监听键盘高度变化
    public static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    // 最后的键盘高度
    public static int lastKeyboardHeight;
    // 存储可见屏幕区域的矩形对象
    public static final Rect visibleFrame = new Rect();

    public static ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        return globalLayoutListener;
    }

    public static void setKeyboardThreshold(int keyboardThreshold) {
        KeyboardUtils.keyboardThreshold = keyboardThreshold;
    }

    /**
     * Reads the system navigation_bar_height dimension on each call, giving 0 if the resource is
     * absent.
     */
    public static int getNavigationBarHeight() {
        return readNavigationBarHeight();
    }

    // 计算当前键盘高度的方法
    public static int computeKeyboardHeight(Activity activity) {
        final Window window = activity.getWindow();
        final View decorView = window.getDecorView();
        if (decorView == null) {
            // 如果 decorView 为空，则直接返回上次记录的键盘高度
            return lastKeyboardHeight;
        }

        // 获取当前窗口的可见区域
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        // 计算 decorView 的底部到可见区域底部的距离
        int decorViewHeightDifference = Math.abs(decorView.getBottom() - visibleFrame.bottom);

        // A gap below the threshold is taken as the navigation bar: it is saved as the offset and
        // 0 is returned. Larger gaps are the keyboard plus that offset.
        if (decorViewHeightDifference < keyboardThreshold) {
            navigationBarOffset = decorViewHeightDifference;
            return 0;
        }
        // For example, with an offset of 126 a gap of 900 gives 774, and a gap equal to the
        // threshold of 126 gives 0.
        return decorViewHeightDifference - navigationBarOffset;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int readNavigationBarHeight() {
        final Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the dimension name is not found, and then the method
        // returns 0.
        final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void observeKeyboardInsets(final Activity activity, final InsetsVisibilityListener listener) {
        final View decorView = activity.getWindow().getDecorView();

        // Root window insets can only be read from an attached view, so when the decor view is not
        // yet attached the read waits for the attach callback.
        if (decorView.isAttachedToWindow()) {
            final WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(decorView);
            int keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // Counts as visible only when the IME type is visible and its bottom inset is
            // positive.
            boolean isKeyboardVisibility = windowInsets.isVisible(WindowInsetsCompat.Type.ime()) && windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0;
            // With no keyboard inset, the navigation bar height is reported instead, so the flag
            // tells the listener which of the two heights it got.
            if (keyboardHeight > 0) {
                listener.onInsetsChanged(keyboardHeight, isKeyboardVisibility);
            } else {
                listener.onInsetsChanged(readNavigationBarHeight(), isKeyboardVisibility);
            }
            return;
        }

        // The attach listener stays registered, so it runs on every later attach of the decor
        // view, not just the first.
        decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                final WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(view);
                int keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                boolean isKeyboardVisibility = windowInsets.isVisible(WindowInsetsCompat.Type.ime()) && windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0;
                if (keyboardHeight > 0) {
                    listener.onInsetsChanged(keyboardHeight, isKeyboardVisibility);
                } else {
                    listener.onInsetsChanged(getNavigationBarHeight(), isKeyboardVisibility);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    // API 30+ InsetsAnimationListener
    public static void observeImeAnimation(final Activity activity, final ImeHeightListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        // Mode 0 is DISPATCH_MODE_STOP, so the animation is not dispatched to child views. The
        // callback replaces any one set earlier on the decor view.
        decorView.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(0) {
            @Override
            public WindowInsets onProgress(@NonNull WindowInsets windowInsets, @NonNull List<WindowInsetsAnimation> list) {
                // For example, an IME bottom of 900 with a system bar of 126 reports 774, and an
                // IME bottom smaller than the bar reports 0.
                int systemBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                int keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                boolean isKeyboardVisibility = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
                        && windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0;
                // Runs on every animation frame, so the listener receives intermediate values. As
                // in the legacy path: the keyboard above the navigation bar, 0 when hidden.
                listener.onHeightChanged(isKeyboardVisibility ? Math.max(keyboardHeight - systemBarHeight, 0) : 0);
                // Insets are returned unchanged, so views still receive them.
                return windowInsets;
            }
        });
    }

    // Android 11 以下：使用 ViewTreeObserver 监听布局变化
    public static void observeKeyboardLegacy(final Activity activity, final ImeHeightListener listener) {
        final Window window = activity.getWindow();
        // The flag is cleared on the activity's window and is not restored later, not even by
        // removeKeyboardListener.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            // 清除 FLAG_LAYOUT_NO_LIMITS 标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // 获取根视图（activity的内容视图）
        final FrameLayout contentView = activity.findViewById(android.R.id.content);
        // 初始化最后一个键盘高度
        lastKeyboardHeight = computeKeyboardHeight(activity);
        // 监听器，用于在键盘高度变化时重新计算高度
        globalLayoutListener = () -> {
            // 计算正确的键盘高度
            int height = computeKeyboardHeight(activity);
            // Only changes are reported: a layout pass that measures the same height as the stored
            // one calls nothing.
            if (lastKeyboardHeight != height) {
                // 如果键盘高度发生变化，则通知监听器
                listener.onHeightChanged(height);
                lastKeyboardHeight = height;
            }
        };

        // The layout listener is registered only inside this callback, so no heights are reported
        // until insets have been read. If the decor view is already attached, this runs before
        // observeKeyboardLegacy returns.
        KeyboardUtils.observeKeyboardInsets(activity, new InsetsVisibilityListener() {
            @Override
            public void onInsetsChanged(int height, boolean isKeyboardVisibility) {
                // The threshold becomes the reported height: the keyboard inset when one shows,
                // otherwise the navigation bar height.
                setKeyboardThreshold(height);
                if (!isKeyboardVisibility) {
                    // With the keyboard hidden, height is the navigation bar height, so a gap of
                    // that size is the navigation bar and is excluded from later keyboard gaps.
                    navigationBarOffset = height;
                }
                // Measured again with the new threshold and offset, so the first layout change is
                // compared against a fresh value.
                lastKeyboardHeight = computeKeyboardHeight(activity);
                // 给视图树观察者添加全局布局监听器
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener());
            }
        });
    }

    public static void observeKeyboard(Activity activity, ImeHeightListener listener) {
        // Build.VERSION_CODES.R is API 30, the first level with WindowInsetsAnimation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            observeImeAnimation(activity, listener);
        } else {
            observeKeyboardLegacy(activity, listener);
        }
    }

    public static void removeKeyboardListener(final Activity activity) {
        // The static field is cleared before unregistering, so the listener is dropped even when
        // the content view is missing.
        final ViewTreeObserver.OnGlobalLayoutListener registeredListener = globalLayoutListener;
        globalLayoutListener = null;
        final View decorView = activity.getWindow().getDecorView();
        final View content = decorView.findViewById(android.R.id.content);

        if (content == null) {
            return;
        }
        // 从视图树观察者中移除全局布局监听器
        final ViewTreeObserver observer = content.getViewTreeObserver();
        // Only the legacy layout listener is removed here; on API 30 and later the insets
        // animation callback stays on the decor view.
        observer.removeGlobalOnLayoutListener(registeredListener);
    }

    /**
     * Receives the keyboard height in pixels, with 0 meaning no keyboard.
     */
    public interface ImeHeightListener {
        void onHeightChanged(int height);
    }

    /**
     * Receives either the keyboard inset or, when there is none, the navigation bar height,
     * together with whether the keyboard is visible.
     */
    public interface InsetsVisibilityListener {
        void onInsetsChanged(int height, boolean isKeyboardVisibility);

    }
}
