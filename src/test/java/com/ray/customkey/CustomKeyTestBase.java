package com.ray.customkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ray.customkey.view.EditKeyRootView;
import com.zalbero.sdk.cn.view.event.TouchEventView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import editkey.EditListener;
import keyconfig.AppConfig;
import prefs.PrefUtil;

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
}
