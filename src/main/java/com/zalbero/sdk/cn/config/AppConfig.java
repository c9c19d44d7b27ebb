package com.zalbero.sdk.cn.config;

import android.content.Context;

/**
 * Process-wide settings of the remote desktop session. SessionConfigurer and FlutterPluginHelper
 * fill them at connect; the in-stream menus change some of them later. The initial values hold
 * until other code assigns them.
 */
public abstract class AppConfig {
    // Application context, never an Activity.
    public static Context context;
    public static boolean isPad;
    public static boolean demoTest;
    public static boolean newSdk;
    public static Object savedSession;

    // Connection
    public static PlatformType platform = PlatformType.WIN;
    public static boolean androidIsDesktop;
    // Connect method: 0 through the gateway, 1 direct, 2 direct server with the gateway kept.
    public static int connectType;
    public static int connectProtocol;
    public static int connectMode;
    public static String gatewayAddress;
    public static int gatewayPort;
    public static boolean gatewayEnabled;
    public static String authData;
    public static String authData2;
    public static int authMode;
    public static boolean autoConnect;
    public static boolean autoReconnect;
    public static boolean deferStart;
    public static boolean testSpeed;
    public static String profileJson;

    // Video, in kbps and frames per second
    public static int bitrate = 10000;
    public static int frameRate = 60;
    public static boolean autoBitrate = false;
    public static int minBitrate = 1000;
    public static int maxBitrate = 10000;
    public static boolean limitMinBitrate;
    public static boolean videoBitrateSet;
    public static boolean hardDecode = true;
    public static boolean hevcEnabled = false;
    public static int decodeMode;
    public static boolean encodeMode;
    // The stream view builds its MediaCodec decoder and keeps it across surface changes.
    public static boolean decoderReusable = true;
    public static boolean streamMode;
    public static boolean streamEnabled;
    public static boolean customDesktop;
    public static int videoWidth;
    public static int videoHeight;
    public static int streamWidth;
    public static int streamHeight;
    public static int sourceWidth;
    public static int sourceHeight;
    public static int decodedWidth;
    public static int decodedHeight;
    public static int targetWidth;
    public static int cachedWidth;
    public static int cachedHeight;
    public static boolean sizeLocked;
    public static boolean keepAspectRatio;
    public static boolean doubleScaleView;
    public static boolean noMargin;
    public static boolean orientationLocked;
    public static boolean fullScreenEnabled;

    // Audio and camera
    public static boolean soundOn;
    public static boolean sendAudio;
    public static int audioMode;
    public static int audioFormat;
    public static boolean cameraEnabled = true;

    // Mouse and cursor
    // Cursor size factor: 1, 1.5, 2, 3 or 5.
    public static float mouseScale = 2.0f;
    // Mouse speed factor, 0.5..4; 1 is the middle of the speed slider.
    public static float mouseSpeed = 1.0f;
    // Factor on finger drags that move the cursor.
    public static float touchSpeed = 0.8f;
    public static boolean is3DCursorMode;
    public static boolean is3DCursorModeInGameKeyboard;
    // Hidden-mouse mode: the system pointer is hidden, a mouse moves the drawn cursor, and a mouse
    // that is plugged in leaves touch input on.
    public static boolean hideMouse;
    public static boolean hideMouseImage;
    // The touch view draws the cursor that the remote sends (at the user's mouse size); off, the
    // drawn cursor is hidden as soon as a cursor frame arrives or the mouse size changes.
    public static boolean showMouseImage = true;
    public static boolean keepMouseImage;
    public static boolean mouseImageFallback;
    public static boolean keepEmptyCursor;
    public static boolean customCursor;
    public static boolean fixedCursor;
    public static boolean cursorModeEnabled;
    public static boolean hideCursor;
    public static boolean hideCursorInMode;
    public static boolean forceHideCursor;
    public static boolean localCursorEnabled;
    public static boolean remoteCursorEnabled;
    public static boolean centerOnStart;
    public static boolean edgeScroll;
    public static boolean customEdgeScroll;
    // The virtual mouse moves under the finger that drags it (BaseMouseView.dragView).
    public static boolean mouseMoveEnabled = true;
    public static boolean mouseAttached;
    public static boolean macBidirectionalControl;

    // Touch
    public static boolean touchMode;
    public static boolean doubleTapEnabled;
    public static boolean dragAfterLongPress;
    public static boolean useLongPressCallback;
    public static boolean pressOnTouchDown;
    // A pinch zooms through Android's ScaleGestureDetector, which takes any pinch (the two-finger
    // gesture's own zoom waits for the first finger to move up or down).
    public static boolean scaleGestureEnabled = true;
    public static boolean motionTouchEnabled;
    public static int fourFingerHoverCount;
    // Milliseconds.
    public static int fourFingerHoverDuration;

    // Gamepad
    public static boolean autoGamepad;
    public static boolean multiGamepad;
    public static boolean gamepadActive;
    public static boolean gamepadMode;
    public static boolean gamepadMouseActive;
    public static boolean useGamepadControllerMouse;
    public static boolean connectGamePad;
    public static boolean skipGamepadSync;
    public static boolean useXboxDeviceId;
    public static boolean useTimestampDeviceId;
    public static boolean forwardMotionToStickMouse;
    public static boolean rumbleEnabled = true;
    // Least milliseconds between two rumbles of one gamepad; 0 or less is no limit.
    public static int rumbleShakeTime;
    public static boolean vibrationEnabled = true;

    // Screen and menus
    public static boolean editMode;
    public static boolean editModeLocked;
    public static boolean compactMode;
    public static boolean isPortrait;
    public static boolean portraitMode;
    public static boolean portraitRequested;
    public static boolean landscapeRequested;
    public static boolean showToolbar;
    // Functions the platform permissions hide.
    public static boolean hidePrivacyMode;
    public static boolean hideLockScreen;
    public static boolean hideReboot;
    public static boolean hideShutdown;

    /**
     * True while the 3D cursor is on: cursor moves then go out as relative steps.
     */
    public static boolean isRelativeMode() {
        return is3DCursorMode;
    }

    /**
     * In relative mode a click must not first move the pointer to an absolute position.
     */
    public static boolean shouldSkipMouseMove() {
        return isRelativeMode();
    }
}
