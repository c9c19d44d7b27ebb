package com.zalbero.sdk.cn.config;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cursor, zoom and screen state of the stream view; the initial values hold until
 * other code assigns them.
 */
public abstract class MouseVisibilityConfig {
    public static boolean cursorEnabled;
    public static boolean cursorVisible;
    public static boolean cursorMode;
    public static boolean showCursor;
    public static boolean hideSystemCursor;
    public static boolean lockCursor;
    public static boolean syncCursor;
    public static boolean showSysMouse;
    public static boolean mouseFollow;
    public static boolean mouseVisible;
    public static boolean mouseStateChanged;
    public static boolean forceVisible;
    public static int mouseDeviceId;
    // Mouse mode byte of the native mouse-move messages.
    public static int mouseMode;
    public static boolean extendedKeyEnabled;

    // The custom mouse view (the virtual mouse, see customMouseViewClassName) counts in the
    // touch view's panning: a scaled stream follows it to the edges (in steps of 20 px) and keeps
    // room for it, so the parts of a zoomed stream beyond the screen can be reached with it.
    public static boolean customCursorEnabled = true;
    public static boolean customMouseFollow = true;
    // Class of the custom mouse view, built by reflection with a Context constructor.
    public static String customMouseViewClassName;
    public static boolean virtualMouseEnabled;
    public static boolean virtualMouseShown;
    public static boolean virtualMouseVisible;
    public static boolean showVirtualCursor;

    public static boolean touchMode;
    public static boolean touchModePending;
    public static boolean touchInput;
    // Two fingers scroll the remote's wheel (up and down give opposite signs) and a pinch zooms
    // the stream view; with both off, two moving fingers only turn the wheel by their spacing.
    public static boolean twoFingerGestureEnabled = true;
    public static boolean twoFingerScrollEnabled = true;

    // Current stream view size over its 1x size, and how far the scaled view is scrolled.
    public static float scale = 1.0f;
    public static Point scaleOffset = new Point();
    // The touch view takes the zoom into account: points are mapped back through scale and
    // scaleOffset and the zoomed stream pans to keep the cursor in sight.
    public static boolean scaleEnabled = true;
    // In touch mode (AppConfig.touchMode) a one-finger drag pans the zoomed stream.
    public static boolean scaleOnTouch = true;

    // One flag per remote screen, 1 for the one shown; sent as the video switch data.
    public static byte[] screenFlags;
    public static int currentScreenIndex;
    // app.config.ScreenSize entries, one per remote screen.
    public static List<Object> screenSizes = new ArrayList<>();

    // Display rotation, a Surface.ROTATION_* value.
    public static int rotation;
    public static boolean mirrorFrames;
    public static boolean cameraRunning;
    public static boolean micRunning;
    public static String internalData;
}
