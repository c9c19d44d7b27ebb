package menus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.bean.MenuItemData;
import com.evralia.sdk.view.menu.MenuRecyclerView;
import com.example.evralia_sdk_flutter.FlutterMethodRouter;
import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.ray.customkey.CustomKeyTestBase;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.adapter.ClickableListAdapter;
import app.desktop.HotkeySettings;
import app.permission.BasePlatformPermission;
import app.permission.DefaultPlatformPermission;
import prefs.PrefUtil;
import settings.AppState;
import settings.PermissionUtil;
import utils.NativeToFlutter;

/**
 * The desktop screen with the stream marked connected: each call to Dart is noted (permission
 * checks answer yes) and the native calls are noted by ShadowStreamNative.
 */
public abstract class MenusFixture {
    public DesktopActivity activity;
    public org.robolectric.android.controller.ActivityController<DesktopActivity> controller;
    public final List<String> dart = Collections.synchronizedList(new ArrayList<>());

    /** A member with every option: quality 3, 144 fps, the paid features on. */
    public static BasePlatformPermission fullMember() {
        HotkeySettings.isLinkActive = true;
        return new DefaultPlatformPermission();
    }

    /** A member without the paid options: quality 1, 30 fps. */
    public static BasePlatformPermission freeMember() {
        HotkeySettings.isLinkActive = false;
        return new DefaultPlatformPermission();
    }

    @Before
    public void setUpDesktop() {
        PrefUtil.init(RuntimeEnvironment.getApplication());
        AppConfig.context = RuntimeEnvironment.getApplication();
        AppConfig.platform = PlatformType.WIN;
        AppConfig.touchMode = false;
        AppConfig.bitrate = 10000;
        AppConfig.frameRate = 60;
        AppConfig.autoBitrate = false;
        AppConfig.minBitrate = 1000;
        AppConfig.maxBitrate = 10000;
        AppConfig.soundOn = false;
        AppConfig.is3DCursorMode = false;
        AppConfig.mouseScale = 2.0f;
        AppConfig.mouseSpeed = 1.0f;
        AppConfig.hidePrivacyMode = false;
        AppConfig.hideReboot = false;
        AppConfig.hideShutdown = false;
        AppConfig.hideLockScreen = false;
        AppState.usePlatformB = false;
        AppState.usePlatformE = false;
        AppState.usePlatformF = false;
        AppState.loading = false;
        AppState.enabled = true;
        AppState.scale = 1f;
        AppState.pendingItems = null;
        AppState.history = null;
        AppState.liveStateB.setValue(new com.evralia.sdk.bean.ConnectMode(0));
        HotkeySettings.isStarting = true;
        PermissionUtil.setPlatformPermission(fullMember());
        beforeStart();
        MouseVisibilityConfig.screenFlags = new byte[]{1, 0};
        MouseVisibilityConfig.currentScreenIndex = 0;
        FlutterMethodRouter.INSTANCE.setDevicecode("device-1");
        ShadowStreamNative.calls.clear();
        ShadowStreamNative.delay = 40;
        ShadowStreamNative.speed = 1024 * 1000;
        NativeToFlutter.get().setBridge((method, arguments, callback) -> {
            dart.add(method + " " + JSON.toJSONString(arguments));
            if (callback != null) {
                callback.onSuccess("checkPermission".equals(method) ? Boolean.TRUE : null);
            }
        });
        QdpBigger.isConnect = true;
        video.codec.TestDecoders.registerAvcDecoder();
        controller = Robolectric.buildActivity(DesktopActivity.class).setup();
        activity = controller.get();
        idle();
        // The window system's part: the stream view gets its surface, so the stream connects.
        video.codec.StreamSurfaces.create(activity.getWindow().getDecorView());
        idle();
        // The settings panel sends the stream settings once as it is built.
        awaitNative("sendVideoSettings(60, 10000)");
        ShadowStreamNative.calls.clear();
    }

    /** Closes the screen, which also takes it off the event bus that the next test's screen uses. */
    @org.junit.After
    public void tearDownDesktop() {
        controller.pause().stop().destroy();
        idle();
    }

    /** Runs before the desktop screen is created, for flags that its menu reads when it is built. */
    protected void beforeStart() {
    }

    /** Waits up to 5 s for this native call, which the settings make on a pool thread. */
    public static boolean awaitNative(String call) {
        long end = System.currentTimeMillis() + 5000;
        while (!ShadowStreamNative.calls.contains(call) && System.currentTimeMillis() < end) {
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return ShadowStreamNative.calls.contains(call);
    }

    /** Waits up to 5 s for a native call of this name, made on another thread. */
    public static List<String> awaitNativeNamed(String name) {
        long end = System.currentTimeMillis() + 5000;
        while (ShadowStreamNative.named(name).isEmpty() && System.currentTimeMillis() < end) {
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return ShadowStreamNative.named(name);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the in-stream menu as the floating menu button does. */
    public MenuRecyclerView openMenu() {
        activity.refreshMenuGuide();
        idle();
        return activity.binding.menuView;
    }

    /** Taps the menu row with this title, as a finger does. */
    public void tapMenuItem(int titleRes) {
        MenuRecyclerView menu = activity.binding.menuView;
        String title = activity.getString(titleRes);
        menu.scrollToPosition(menuTitles().indexOf(title));
        idleFor(50);
        View row = CustomKeyTestBase.find(menu, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()));
        if (row == null) {
            throw new AssertionError("no menu row " + title);
        }
        while (row.getParent() != menu) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /** The titles of the menu's rows, in order. */
    public List<String> menuTitles() {
        List<String> titles = new ArrayList<>();
        for (Object item : field(activity.binding.menuView, "menuItems", List.class)) {
            titles.add(activity.getString(((MenuItemData) item).mTitleId));
        }
        return titles;
    }

    /** The popup window shown last, or null when none is showing. */
    public PopupWindow popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    /** Taps the row at this position of the first list under root. */
    public static void tapRow(View root, int position) {
        androidx.recyclerview.widget.RecyclerView list =
                (androidx.recyclerview.widget.RecyclerView) CustomKeyTestBase.find(root, v -> v instanceof androidx.recyclerview.widget.RecyclerView);
        ClickableListAdapter adapter = (ClickableListAdapter) list.getAdapter();
        adapter.getMItemClickListener().onItemClick(list, position);
        idle();
    }

    /**
     * Lays out and draws a view off screen. A SeekBarWithNum places its ticks when it is drawn, and
     * keeps a progress set before that until then.
     */
    public static void draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width, height,
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** A fragment dialog of this type that is showing, or null. */
    public <T extends Fragment> T dialog(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static View byId(View root, int id) {
        return root.findViewById(id);
    }

    /** The visible texts under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The Dart calls with this method name, each as "method json-arguments". */
    public List<String> dartCalls(String method) {
        List<String> found = new ArrayList<>();
        synchronized (dart) {
            for (String call : dart) {
                if (call.startsWith(method + " ")) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    /** The last user settings recorded in Dart, as a map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> lastUserSettings() {
        List<String> calls = dartCalls("recordUserConnectSettings");
        if (calls.isEmpty()) {
            throw new AssertionError("no recordUserConnectSettings call");
        }
        String json = calls.get(calls.size() - 1).substring("recordUserConnectSettings ".length());
        return JSON.parseObject(JSON.parseObject(json, String.class));
    }

    public static <T> T field(Object target, String name, Class<T> type) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return type.cast(f.get(target));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
