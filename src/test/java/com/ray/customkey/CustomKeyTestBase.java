package com.ray.customkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ray.customkey.view.CommonKeyView;
import com.ray.customkey.view.EditKeyRootView;
import com.zalbero.sdk.cn.view.event.TouchEventView;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import editkey.EditListener;
import keyconfig.AppConfig;
import prefs.PrefUtil;
import res.IdRes;

/**
 * Hosts key-edit mode as the desktop screen does: the stream's touch view with the edit root
 * over it, and an edit listener that notes the calls.
 */
public abstract class CustomKeyTestBase {
    public Activity activity;
    public TouchEventView gameView;
    public EditKeyRootView root;
    public final List<String> hostCalls = new ArrayList<>();

    public final EditListener listener = new EditListener() {
        @Override
        public void onClickSettings() {
            hostCalls.add("settings");
        }

        @Override
        public void onShowTools() {
            hostCalls.add("showTools");
        }

        @Override
        public void onHideTools() {
            hostCalls.add("hideTools");
        }

        @Override
        public void onClickKeyboard() {
            hostCalls.add("keyboard");
        }

        @Override
        public void onClickExit() {
            hostCalls.add("exit");
        }

        @Override
        public void onEditSchemePage() {
            hostCalls.add("schemePage");
        }
    };

    @Before
    public void setUpHost() {
        PrefUtil.init(RuntimeEnvironment.getApplication());
        AppConfig.load();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        gameView = new TouchEventView(activity);
        root = new EditKeyRootView(activity);
        frame.addView(gameView, new ViewGroup.LayoutParams(-1, -1));
        frame.addView(root, new ViewGroup.LayoutParams(-1, -1));
        activity.setContentView(frame);
        idle();
    }

    /** What DesktopActivity does when the game keyboard is picked from its menu. */
    public void enterEditKeyMode() {
        root.init(activity, gameView);
        root.setVisibility(View.VISIBLE);
        root.setOnClick(listener);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations and delayed posts of that long run. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The first view under parent that carries this tag or, for palette keys, this label. */
    public static View find(View parent, java.util.function.Predicate<View> test) {
        if (test.test(parent)) {
            return parent;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The key views on a key board, in order. */
    public static List<BaseKeyView> keysOn(ViewGroup board) {
        List<BaseKeyView> keys = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            if (board.getChildAt(i) instanceof BaseKeyView) {
                keys.add((BaseKeyView) board.getChildAt(i));
            }
        }
        return keys;
    }

    /** A tap: down and up at the view's centre. */
    public static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Clicks a view of the dialog on top of the window. */
    public void clickInWindow(int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        view.performClick();
        idle();
    }

    public void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1600, 800);
        idle();
    }

    public void click(View parent, int id) {
        View view = parent.findViewById(id);
        view.performClick();
        idle();
    }

    /** Opens the keyboard palette and taps the key with this label. */
    public void addFromPalette(String label) {
        click(root.keyView.topMenuView, IdRes.tvKeyboard);
        layout();
        View key = find(root.keyView.menuKeyView.binding.commonKeyView,
                v -> v.getTag() instanceof CommonKeyView.KeyItem && ((CommonKeyView.KeyItem) v.getTag()).label.equals(label));
        key.performClick();
        layout();
    }

    public BaseKeyView keyNamed(List<BaseKeyView> keys, String name) {
        for (BaseKeyView key : keys) {
            if (name.equals(key.getScreenKeyBean().showName)) {
                return key;
            }
        }
        return null;
    }

    /** Types a name in the name box that the editor shows at the bottom and confirms it. */
    public void enterName(String name) {
        root.keyView.inputKeyView.inputEdit.setText(name);
        root.keyView.inputKeyView.sureButton.performClick();
        idle();
    }
}
