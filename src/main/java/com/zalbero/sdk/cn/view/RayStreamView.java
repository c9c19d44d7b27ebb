/*
 * Shows a remote desktop stream: it lays out a surface and a touch layer, builds a video decoder
 * on the surface, starts the native connection and forwards keys, gamepads, mice and camera
 * requests to it. startStream prepares the connection parameters on a pool thread and waits there
 * until surfaceCreated sets surfaceReady; connectServer then builds the decoder and connects.
 * Native events come back through ConnectionListener and the StreamListener set in initView.
 * Stream and root sizes live in fields and in the static AppConfig and MouseVisibilityConfig,
 * which decoder callbacks, orientation changes and layout passes all rewrite. destroy tears
 * everything down and sets destroyed last.
 */
package com.zalbero.sdk.cn.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSON;
import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.event.BaseEventListenerView;
import com.zalbero.sdk.cn.view.event.TouchEventView;
import com.zalbero.sdk.cn.view.event.TouchHelper;
import com.zalbero.sdk.cn.view.opengl.MyGlSurfaceView;
import com.zalbero.sdk.cn.view.watermark.WaterMarkView;
import com.rayvision.core.views.custom.BaseView;

import desktop.session.ResourceId;
import desktop.session.ResourceLayout;

import model.config.ConnectConfig;
import model.config.KeyLayoutItem;

import app.config.ScreenSize;

import app.media.CameraCapture;
import app.media.TelevisionUtil;

import gamepad.GamepadHandler;
import gamepad.GamepadState;

import mouse.MouseUtil;

import callback.GamepadCallback;

import listener.StreamConnectListener;
import listener.StreamCustomListener;

import video.codec.CodecUtil;
import video.codec.DecoderFactory;
import video.codec.VideoDecodeListener;
import video.codec.VideoDecoder;

import app.vibration.KeyCodes;
import app.vibration.KeyModifierUtil;

import log.LogApp;

import app.stream.ConnectJniUtil;
import app.stream.FrameCallback;
import app.stream.StreamListener;
import stream.StreamResources;

import gamecontroller.GameControllerHelper;

import utils.ThreadPoolUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 云电脑连接后展示View
 */
public class RayStreamView extends BaseView {
    /**
     * Finds the child views and defers the surface callback until the first global layout. It also
     * installs the native stream listener and the input-device and gamepad helpers.
     */
    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(ResourceLayout.view_ray_stream, this);
        rootView = findViewById(ResourceId.rlRayRootView);

        surfaceContainer = findViewById(ResourceId.rlSurfaceView);
        surfaceView = findViewById(ResourceId.surfaceView);
        glSurfaceView = findViewById(ResourceId.glSurfaceView);
        touchEventView = findViewById(ResourceId.touchEventView);
        touchEventView.setStreamView(surfaceContainer);
        waterMarkView = findViewById(ResourceId.watermarkView);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The first layout records the root size only when nothing has set it yet (both
                // still 0); a size already written by a resize is kept.
                if (rootViewWidth == 0 && rootViewHeight == 0) {
                    rootViewWidth = rootView.getMeasuredWidth();
                    rootViewHeight = rootView.getMeasuredHeight();
                }
                // surfaceCallback is attached only here, so surfaceCreated, and with it
                // startStream's wait, depends on this first layout having happened.
                surfaceView.getHolder().addCallback(surfaceCallback);
            }
        });

        //一些监听的设置
        ConnectJniUtil.setStreamListener(new StreamListener() {

            // Last camera request seen; -1 means none, so the first request of any type, including
            // 0, is acted on.
            public int lastCameraType = -1;

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onRelease() {
                // A native release closes any camera and forgets the last request, so the same
                // camera type asked for after a reconnect opens again.
                closeCamera();
                lastCameraType = -1;
            }

            @Override
            public void onTouchDown(int x, int y, int deviceId) {
                // QdpBigger.onCursorPosition hands on (x, y, state): the pointer's device last.
                touchEventView.onRemoteMouseMove(deviceId, x, y);
            }

            // Native orientation request: true asks for landscape and false for portrait, applied
            // through resetScreenSize.
            @Override
            public void onPause(boolean isFull) {
                LogApp.info(TAG, "横竖屏切换：isHorScreen=" + isFull);
                resetScreenSize(isFull);
            }

            // Native camera request: a repeat of the same cameraType is ignored. A new one closes
            // the current camera on the UI thread; 0 stops there, 1 opens the front camera and any
            // other value a non-front camera, only if AppConfig.cameraEnabled. gameType and param
            // are passed on as openCamera's width and height.
            @Override
            public void onTouchUp(int cameraType, int gameType, int param) {
                LogApp.info(TAG, "打开摄像头：lastCameraType=" + lastCameraType + " cameraType=" + cameraType);
                if (lastCameraType == cameraType) {
                    return;
                } else {
                    lastCameraType = cameraType;
                }
                RayStreamView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        closeCamera();
                        LogApp.info(TAG, "打开摄像头：cameraType=" + cameraType);
                        if (cameraType == 0) {
                            return;
                        }
                        if (AppConfig.cameraEnabled) {
                            openCamera(cameraType == 1, gameType, param);
                        }
                    }
                });
            }
        });


        // Only the service is obtained here; the device listener is registered later, in
        // startStream.
        inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        gamepadManager = new GamepadHandler();
        gamepadManager.init(context);

        inputBridge = new GameControllerHelper();
        inputBridge.setupListener(mainHandler, touchEventView);
    }

    /**
     * Static, so every stream view shares it; destroy clears all of its pending callbacks and
     * messages.
     */
    public static Handler mainHandler = new Handler();
    public final String TAG = "[RayStreamView]";
    public ViewGroup rootView;
    public ViewGroup surfaceContainer;
    public MyGlSurfaceView glSurfaceView;
    public SurfaceView surfaceView;
    public TouchEventView touchEventView;

    public WaterMarkView waterMarkView;
    public SurfaceHolder surfaceHolder;
    public ConnectConfig connectParams;
    public Activity activity;
    public final boolean touchTap = false;
    public GamepadHandler gamepadManager;
    public GameControllerHelper inputBridge;

    /**
     * Stored by setVedioStatusCallback and handed to each decoder built in initMediaCodec; a
     * decoder that is already built keeps the value it got.
     */
    public VideoDecoder.StatusCallback videoStatusCallback;
    /**
     * Optional; ConnectionListener checks it for null before each call.
     */
    public StreamConnectListener connectListener;
    /**
     * Posted 500 ms after the auto-connect in surfaceChanged, to switch mouse capture off after
     * the touch view has started connecting.
     */
    public final Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            MouseUtil.setCaptureEnabled(false);
        }
    };
    /**
     * Replaced by initMediaCodec after the old instance is stopped and cleaned up. A new one is
     * built only when AppConfig.decoderReusable is set.
     */
    public VideoDecoder videoDecoder;
    public CameraCapture cameraCapture;
    /**
     * Delayed camera-open task, kept so closeCamera can cancel an open that has not run yet.
     */
    private Runnable pendingCameraOpen;
    /**
     * Input size reported by the decoder and written by onChangeVedioParams; the resize code
     * orders or copies it into showStreamWidth/showStreamHeight.
     */
    public int inputWidth;
    public int inputHeight;

    /**
     * Layout basis and then result of resizeChildViews. It starts as the stream size, possibly
     * reordered for orientation, and ends as the size handed to the touch view; with
     * doubleScaleView that is the unscaled 1x size, not the surface size.
     */
    public int showStreamWidth = AppConfig.streamWidth;
    public int showStreamHeight = AppConfig.streamHeight;
    /**
     * Root view size used for layout; 0 in either value makes resizeChildViews measure the root
     * again in its next layout pass.
     */
    public int rootViewWidth;
    public int rootViewHeight;
    //判断是否正在重绘
    public volatile boolean resizing = false;
    /**
     * While true, the next onKeyDown copies that event's Num, Caps and Scroll Lock states into
     * ConnectJniUtil and clears the flag. A connection success and surface loss or reset set it
     * again.
     */
    public volatile boolean keyStateInit = true;

    public InputManager inputManager;
    /**
     * Id of the last mouse found by useMouse or the device listener, -1 when none. Only one id is
     * kept, so a removal acts only for that device.
     */
    public int mouseDeviceId = -1;
    /**
     * Key layout parsed from AppConfig.profileJson in startStream; it stays null until then and
     * when parsing fails the first time.
     */
    public List<KeyLayoutItem> mProfileList;

    /**
     * Registered in startStream and unregistered in destroy. It switches the touch view between
     * mouse and touch input as physical mice come and go.
     */
    public final InputManager.InputDeviceListener inputDeviceListener = new InputManager.InputDeviceListener() {
        @Override
        public void onInputDeviceAdded(int deviceId) {
            LogApp.info(TAG, "gamepad-onInputDeviceAdded deviceId=" + deviceId);
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device != null) {
                LogApp.info(TAG, "gamepad-onInputDeviceAdded device.getName= " + device.getName() + "isVirtual " + device.isVirtual());

            }
            // Virtual devices are skipped; isMouse decides by name and source.
            if (device != null && !device.isVirtual()) {
                if (isMouse(device)) {
                    LogApp.info(TAG, "连接鼠标 deviceId=" + deviceId);
                    AppConfig.mouseAttached = true;
                    mouseDeviceId = deviceId;
                    // With hideMouse the input mode is left alone. Otherwise false is passed here,
                    // the same value onFlush passes when a mouse is present, and the device
                    // removal below passes true.
                    if (!AppConfig.hideMouse) {
                        touchEventView.initOnTouch(false);
                    }
                    if (!AppConfig.gamepadMouseActive) {//手柄控制鼠标未开启时
                        touchEventView.setShowMouseImage(true);
                    }
                }
            }
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            LogApp.infoTagIfVerbose(TAG, "gamepad-onInputDeviceChanged");
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            LogApp.infoTagIfVerbose(TAG, "gamepad-onInputDeviceRemoved deviceId=" + deviceId);
            // Only the recorded mouse id counts; removing any other device changes nothing.
            if (mouseDeviceId == deviceId) {
                LogApp.info(TAG, "鼠标断开 deviceId=" + deviceId);
                AppConfig.mouseAttached = false;
                if (!AppConfig.hideMouse) {
                    touchEventView.initOnTouch(true);
                }
                mouseDeviceId = -1;
                if (!AppConfig.gamepadMouseActive) {//手柄控制鼠标未开启时
                    touchEventView.setShowMouseImage(false);
                }
            }
        }
    };


    /**
     * True until the auto-connect in surfaceChanged fires. Nothing sets it back, so that
     * auto-connect fires at most once per view.
     */
    public boolean connectPending = true;
    /**
     * Set at the end of destroy; it ends startStream's wait for the surface and makes
     * resetScreenSize do nothing.
     */
    public volatile boolean destroyed = false;
    /**
     * Set by ConnectionListener.onStop and cleared on error, flush and destroy; while it is set,
     * startDataRunnable does nothing.
     */
    public boolean reconnecting = false;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startStream's pool thread polls it.
     */
    public volatile boolean surfaceReady = false;
    /**
     * Receives native connection events; it is passed to ConnectJniUtil.init each time
     * initMediaCodec builds a decoder.
     */
    public final FrameCallback connectionCallback = new ConnectionListener(this);

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is stored before the flag that startStream's thread waits on, so that
            // thread builds the decoder on this surface.
            surfaceHolder = holder;
            surfaceReady = true;
            LogApp.error(TAG, " =======  surfaceCreated ======= ");
        }


        // Set when the surface is destroyed and cleared at the end of every surfaceChanged, so the
        // decoder reattach below runs only on the first change after a destroy.
        public boolean needsReset;

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogApp.info(TAG, " =======  surfaceChanged ======= width=" + width + " height=" + height);
            surfaceHolder = holder;
            // The reattach is done only for reusable decoders; otherwise only the auto-connect
            // check below runs.
            boolean reset = AppConfig.decoderReusable;
            if (reset) {
                if (videoDecoder != null && needsReset) {
                    LogApp.info(TAG, " =======  surfaceChanged  reset ======= ");
                    boolean renderFailed = false;
                    try {
                        videoDecoder.setRenderTarget(holder);
                    } catch (IllegalStateException e) {
                        LogApp.infoArgsIfVerbose(TAG, "setRenderTarget", e);
                        renderFailed = true;
                    }

                    // If the decoder cannot take the new surface, the native side is released and
                    // a new decoder is built. Passing (0, 0) makes it reuse the previous decoder's
                    // size and format. Its codec and threads are then started.
                    if (renderFailed) {
                        ConnectJniUtil.release(false);
                        initMediaCodec(0, 0);
                        if (videoDecoder != null) {
                            videoDecoder.initDecoder();
                            videoDecoder.start();
                        }
                    }
                    // After the surface comes back, the next key-down copies the lock states
                    // again.
                    keyStateInit = true;

                    // Removing before posting keeps a single pending start, so several surface
                    // changes within 500 ms give one start call.
                    touchEventView.removeCallbacks(startDataRunnable);
                    touchEventView.postDelayed(startDataRunnable, 500);
                }

            }

            // Auto-connect needs the touch view marked initialized by ConnectionListener.onFlush
            // and still-pending connectPending.
            if (AppConfig.autoConnect && touchEventView.initialized && connectPending) {
                LogApp.infoTagIfVerbose(TAG, " =======  surfaceChanged  connectStart ======= ");
                connectPending = false;
                touchEventView.startConnect();
                touchEventView.postDelayed(restartRunnable, 500);
            }
            needsReset = false;
        }

        public final Runnable startDataRunnable = new Runnable() {
            @Override
            public void run() {
                // While a reconnect is in progress (set by ConnectionListener.onStop), the data is
                // not restarted.
                if (reconnecting) {
                    return;
                }
                LogApp.infoTagIfVerbose(TAG, " =======  startData ======= ");
                // deferStart selects the flag-array switch in switchVideoData instead of the
                // native start call; surfaceDestroyed makes the same choice for stopping.
                if (AppConfig.deferStart) {
                    switchVideoData(true);
                } else {
                    ConnectJniUtil.startData();
                }

            }
        };

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so any later startStream waits again until a new surface is created.
            surfaceReady = false;

            if (AppConfig.deferStart) {
                switchVideoData(false);
            } else {
                ConnectJniUtil.stopData();
            }
            LogApp.error(TAG, " =======  surfaceDestroyed ======= ");
            // The decoder is detached from the dying surface; the first surfaceChanged after this
            // attaches it again or builds a new one.
            if (videoDecoder != null) {
                videoDecoder.setRenderTarget(null);
                keyStateInit = true;
            }
            needsReset = true;
        }
    };

    public RayStreamView(Context context) {
        super(context);
    }

    public RayStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RayStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Routes a key press and returns true when it is consumed. Virtual hard keys are left to the
     * system, and a mouse's back button becomes a remote mouse button. An Android remote gets raw
     * key codes; other remotes try the gamepad path first and fall back to mapped keyboard events.
     */
    public boolean handleKeyDown(KeyEvent event) {
        LogApp.infoTagIfVerbose(TAG, "gamepad-handleKeyDown=" + event.getKeyCode());
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
            return false;
        }
        if ((event.getSource() == InputDevice.SOURCE_MOUSE ||
                event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The mouse back button also ends gamepad use: the native gamepad count is refreshed,
            // index becomes 0 and gamepadActive false.
            ConnectJniUtil.sendMouseButton((byte) 7, (byte) 3);
            ConnectJniUtil.updateGamePad(GamepadHandler.statesByUuid.size());
            GamepadHandler.index = 0;
            AppConfig.gamepadActive = false;
            return true;
        }

        // Android key codes 24, 25 and 4 are volume up, volume down and back, and stay with the
        // local device. Other keys go raw with the meta state; handleKeyUp sends the same call
        // with 1 instead of 0.
        if (AppConfig.platform == PlatformType.ANDROID) {
            if (event.getKeyCode() == 24 || event.getKeyCode() == 25 || event.getKeyCode() == 4) {
                return false;
            }
            ConnectJniUtil.sendKeyboardKey(event.getKeyCode(), (byte) 0, event.getMetaState());
        } else {
            boolean handled = false;
            // When GamepadHandler.addGamePad accepts the event's device, the key is tried as a
            // gamepad button first.
            if (GamepadHandler.addGamePad(event.getDevice())) {
                AppConfig.gamepadActive = true;
                String sameControllerUniqueId = GamepadHandler.deviceUuid(event.getDevice());
                // With multiple gamepads, each controller's id is registered with the native side
                // once, tracked through GamepadHandler.devices. Single mode only refreshes the
                // count, unless index is already 1.
                if (AppConfig.multiGamepad) {
                    GamepadState gamepadState = GamepadHandler.statesByUuid.get(sameControllerUniqueId);
                    if (gamepadState != null) {
                        Long xboxDeviceId = gamepadState.getXboxDeviceId();
                        if (!GamepadHandler.devices.contains(xboxDeviceId)) {
                            ConnectJniUtil.addGamepad(gamepadState.getXboxDeviceId(), new GamepadCallback() {
                                @Override
                                public void onResult(long gamepadId, boolean success) {
                                    LogApp.infoArgs(TAG, "sendGamePadEventByGamepadId-handleKeyDown-add gamepadId=", gamepadId + ",success=" + success);
                                }
                            }, 1000);

                        }
                    }
                } else {
                    if (GamepadHandler.index != 1) {
                        ConnectJniUtil.updateGamePad(GamepadHandler.statesByUuid.size());
                    }
                }
                // The mode button is swallowed without reaching the remote.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_MODE) {
                    return true;
                }
                // index becomes the number of known controllers; e.g. with two in statesByUuid it
                // is 2, so a later unhandled key refreshes the native count in the keyboard
                // fall-back.
                GamepadHandler.index = GamepadHandler.statesByUuid.size();
                handled = GamepadHandler.handleButtonDown(event, false);
            }

            // Keyboard fall-back: a non-zero index means a gamepad was last in use, so the native
            // side gets the gamepad count before the flags are reset.
            if (!handled) {
                if (GamepadHandler.index != 0) {
                    ConnectJniUtil.updateGamePad(GamepadHandler.statesByUuid.size());
                }
                AppConfig.gamepadActive = false;
                GamepadHandler.index = 0;

                if (TelevisionUtil.isTelevision(activity)) {
                    event.getKeyCode();
                }
                if (TelevisionUtil.isTelevision(activity) && event.getKeyCode() == KeyEvent.KEYCODE_P) {
                    LogApp.info(TAG, "TV关闭");
                }

                // With MouseUtil.enabled off, the key is not sent and is left to the system.
                if (!MouseUtil.enabled) {
                    return false;
                }
                byte oggModifier = KeyModifierUtil.getModifier(event);

                LogApp.infoTagIfVerbose(TAG, "handleKeyDown  translate=" + event.getKeyCode() + "   modifier=" + oggModifier);
                LogApp.infoTagIfVerbose(TAG, "handleKeyDown  isCapsLockOn=" + event.isCapsLockOn() + "   isNumLockOn=" + event.isNumLockOn() + " isScrollLockOn=" + event.isScrollLockOn());

                // KeyCodes.convert returns 0 for keys it has no mapping for; those go back to the
                // system unsent.
                short osgCodeDown = KeyCodes.convert(event.getKeyCode());
                if (osgCodeDown == 0x0000) {
                    return false;
                } else {
                    ConnectJniUtil.sendKeyboardEventAsync(osgCodeDown, (byte) 0x03, oggModifier, (short) event.getKeyCode());
                }
            }
        }
        // Back is never reported as consumed, so onKeyDown also passes it to the superclass.
        return event.getKeyCode() != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Release counterpart of handleKeyDown. Unlike it, this does not check MouseUtil.enabled,
     * register controllers or reset gamepad state on the keyboard path.
     */
    public boolean handleKeyUp(KeyEvent event) {
        LogApp.infoTagIfVerbose(TAG, "handleKeyUp=" + event.getKeyCode());
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
            return false;
        }
        if ((event.getSource() == InputDevice.SOURCE_MOUSE ||
                event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ConnectJniUtil.sendMouseButton((byte) 8, (byte) 3);
            return true;
        }
        if (AppConfig.platform == PlatformType.ANDROID) {
            if (event.getKeyCode() == 24 || event.getKeyCode() == 25 || event.getKeyCode() == 4) {
                return false;
            }
            ConnectJniUtil.sendKeyboardKey(event.getKeyCode(), (byte) 1, event.getMetaState());
        } else {
            LogApp.infoTagIfVerbose(TAG, "handleKeyUp2=" + event.getKeyCode());
            boolean handled = false;
            // A device that addGamePad accepts marks gamepad input active; handleButtonUp decides
            // whether the key was a button.
            if (GamepadHandler.addGamePad(event.getDevice())) {
                AppConfig.gamepadActive = true;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_MODE) {
                    return true;
                }
                handled = GamepadHandler.handleButtonUp(event, false);
            }

            if (!handled) {
                short osgCodeDown = KeyCodes.convert(event.getKeyCode());
                if (osgCodeDown == 0x0000) {
                    return false;
                }
                byte oggModifier = KeyModifierUtil.getModifier(event);
                LogApp.infoTagIfVerbose(TAG, "handleKeyUp  translate=" + osgCodeDown + "   modifier=" + oggModifier);
                ConnectJniUtil.sendKeyboardEventAsync(osgCodeDown, (byte) 0x04, oggModifier, (short) event.getKeyCode());
                if (TelevisionUtil.isTelevision(activity)) {
                    event.getKeyCode();
                }
            }
        }

        return event.getKeyCode() != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Builds a fresh decoder on the current surface holder and registers it, with
     * connectionCallback, through ConnectJniUtil.init. An existing decoder is stopped and cleaned
     * up first, and its initial size, format and refresh rate are carried over. A 0 width or
     * height asks for the carried size; e.g. (0, 0) after a 1920x1080 decoder builds 1920x1080 and
     * calls setFormatParams with the old format.
     */
    public final void initMediaCodec(int videoWidth, int videoHeight) {
        LogApp.info(TAG, "========== initMediaCodec1 vedioWidth=" + videoWidth + "  vedioHeight=" + videoHeight);

        DecoderFactory decoderFactory = DecoderFactory.create(getContext());
        CodecUtil.initCodec(getContext(), decoderFactory.info);
        int initialWidth = 0;
        int initialHeight = 0;
        int videoFormat = 0;
        int refreshRate = 0;
        boolean replay = false;
        if (videoDecoder != null) {
            videoDecoder.prepareForStop();
            videoDecoder.cleanup();
            videoDecoder.setCallback(null);
            initialWidth = videoDecoder.getInitialWidth();
            initialHeight = videoDecoder.getInitialHeight();
            videoFormat = videoDecoder.getVideoFormat();
            refreshRate = videoDecoder.getRefreshRate();
            replay = true;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = initialWidth;
            videoHeight = initialHeight;
        }
        // Only reusable-decoder mode builds a new instance; otherwise videoDecoder still refers to
        // the instance just cleaned up, or is null.
        if (AppConfig.decoderReusable) {
            videoDecoder = new VideoDecoder(videoHeight);
            videoDecoder.setRenderTarget(surfaceHolder);
            videoDecoder.setVedioStatusCallback(videoStatusCallback);
            // Size reports from the decoder drive the layout through onChangeVedioParams.
            videoDecoder.setCallback(new VideoDecoder.SizeCallback() {
                @Override
                public void onSizeChanged(int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
                    RayStreamView.this.onChangeVedioParams(inputWidth, inputHeight, outputWidth, outputHeight);
                }
            });

            ConnectJniUtil.init(videoDecoder, connectionCallback);

            if (replay) {
                videoDecoder.setFormatParams(videoFormat, videoWidth, videoHeight, refreshRate);
            }
        }
    }

    /**
     * Classifies a device by its lower-cased name plus its sources. The name must contain "mouse"
     * and none of the excluded words, and the device must report a mouse or relative-mouse source.
     * For example "usb keyboard mouse" is rejected because of "keyboard", while any name
     * containing "capacmouse" is accepted despite the exclusions if it has a mouse source.
     */
    public final boolean isMouse(InputDevice device) {
        String name = device.getName().toLowerCase();
        boolean isSupportMouse = device.supportsSource(InputDevice.SOURCE_MOUSE);
        boolean isSupportMouseRelative = device.supportsSource(InputDevice.SOURCE_MOUSE_RELATIVE);
        LogApp.info(TAG, "--- isMouse --- + name:" + name + " supportMouse= " + isSupportMouse + " supportMouseRelative =" + isSupportMouseRelative);
        boolean isMouse = name.contains("mouse") && !name.contains("keyboard") && !name.contains("pen") && !name.contains("finger") &&
                !name.contains("band") && !name.contains("watch") && !name.contains("touchpad") && (isSupportMouse || isSupportMouseRelative);
        if (name.contains("capacmouse") && (isSupportMouse || isSupportMouseRelative)) {
            isMouse = true;
        }

        LogApp.infoArgs(TAG, "是否是鼠标：", isMouse);
        return isMouse;
    }

    public boolean isRecreate() {
        return touchEventView.keysVisible;
    }

    /**
     * 视频流宽高变化重绘
     *
     * @param inputWidth
     * @param inputHeight
     * @param outputWidth
     * @param outputHeight
     */
    public synchronized void onChangeVedioParams(int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
        // Reached from the decoder's size callback and from switchScreen; it is synchronized with
        // the resize methods on this view.
        LogApp.infoArgs(TAG, "onChangeVedioParams 视频宽高：： inputWidth=", inputWidth, "  inputHeight=", inputHeight,
                " outputWidth=", outputWidth, " outputHeight=", outputHeight);
        // An unchanged size only reattaches the decoder to the surface view's holder; e.g. a
        // stream of 1920x1088 and an output of 1920x1080 count as unchanged.
        if (sameResolution(outputWidth, outputHeight)) {
            if (videoDecoder != null) {
                videoDecoder.setRenderTarget(surfaceView.getHolder());
            }
            LogApp.infoArgs(TAG, "width and height is same", AppConfig.streamWidth);
            return;
        }

        // The new output size becomes the global stream size, and the input size is kept for later
        // orientation and resize passes.
        AppConfig.streamWidth = outputWidth;
        AppConfig.streamHeight = outputHeight;
        AppConfig.sourceWidth = inputWidth;
        AppConfig.sourceHeight = inputHeight;
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;

        // Android and iOS sources, or a locked orientation, pick portrait or landscape from the
        // output shape (e.g. 1080x2400 is portrait) and rotate the activity. Other sources lay out
        // the input size at once, without rotation.
        if (AppConfig.platform == PlatformType.ANDROID || AppConfig.platform == PlatformType.IOS || AppConfig.orientationLocked) {
            LogApp.info(TAG, "========== 横竖屏切换配置 =====");
            boolean isLandscape = outputWidth > outputHeight;
            resetScreenSize(isLandscape);
        } else {
            LogApp.info(TAG, "========== 初始化布局  =====");
            showStreamWidth = this.inputWidth;
            showStreamHeight = this.inputHeight;
            resizeChildViews(false, false);
        }
        LogApp.info(TAG, "========== onChangeVedioParams end =====");
    }

    /**
     * 延迟打开摄像头
     *
     * @param isFrontCamera
     * @param width
     * @param height
     */
    public void openCamera(boolean isFrontCamera, int width, int height) {
        // Any open camera or pending open is closed first, so only the latest request survives.
        // The open runs 500 ms later on the view's queue and is skipped if a camera exists by
        // then.
        closeCamera();
        pendingCameraOpen = new Runnable() {
            @Override
            public void run() {
                if (cameraCapture != null) {
                    return;
                }
                cameraCapture = new CameraCapture();
                cameraCapture.openCamera(isFrontCamera, width, height);
            }
        };
        postDelayed(pendingCameraOpen, 500);
    }

    public Rect getCurrentMouseEdge() {
        return touchEventView.getCurrentMouseEdge();
    }

    public Point getCurrentMousePoint() {
        return touchEventView.getCurrentMousePoint();
    }


    public SurfaceView getStreamView() {
        return surfaceView;
    }

    public TouchEventView getTouchEventView() {
        return touchEventView;
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera() {
        // A delayed open is cancelled before a live camera is released, so a pending open cannot
        // reopen the camera afterwards.
        if (pendingCameraOpen != null) {
            removeCallbacks(pendingCameraOpen);
            pendingCameraOpen = null;
        }
        if (cameraCapture != null) {
            LogApp.info(TAG, "关闭摄像头");
            cameraCapture.release();
            cameraCapture = null;
        }
    }

    /**
     * 横竖屏切换，重新计算根布局宽高
     */
    public synchronized void resetScreenSize(boolean isHorScreen) {
        // Zeroing the recorded root size makes the next resizeChildViews measure the root again. 0
        // and 1 are Android's requested-orientation values for landscape and portrait.
        rootViewWidth = 0;
        rootViewHeight = 0;
        resetScreenSize(isHorScreen, isHorScreen ? 0 : 1);
    }

    public synchronized void resetScreenSize(boolean isHorScreen, int orientation) {
        // Does nothing once destroyed, or before startStream's pool thread has set activity.
        if (!destroyed && activity != null) {
            LogApp.info(TAG, "--- resetScreenSize  start ---");
            // While a resize is in progress (resizing stays set until its layout pass ends), this
            // retries itself every 100 ms with the same arguments.
            if (resizing) {
                LogApp.info(TAG, "--- 当前正在重绘，稍后再试 ---");
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RayStreamView.this.resetScreenSize(isHorScreen, orientation);
                    }
                }, 100L);
                return;
            }
            int width = this.inputWidth;
            int height = this.inputHeight;
            int rootWidth = rootViewWidth;
            int rootHeight = rootViewHeight;
            boolean orientationChanged = false;
            // The activity is asked to rotate only when its requested orientation differs;
            // orientationChanged lets resizeChildViews re-add the key layout afterwards.
            if (activity.getRequestedOrientation() != orientation) {
                activity.setRequestedOrientation(orientation);
                orientationChanged = true;
            }
            // Android and iOS sources order the stream and root sizes here, without waiting for
            // the rotation; e.g. landscape with input 1080x2400 gives a shown size of 2400x1080.
            // After the one-argument overload the root is 0x0 and stays so, so resizeChildViews
            // measures it.
            if (AppConfig.platform == PlatformType.ANDROID || AppConfig.platform == PlatformType.IOS) {
                if (isHorScreen) {
                    showStreamWidth = Math.max(width, height);
                    showStreamHeight = Math.min(width, height);
                    rootViewWidth = Math.max(rootWidth, rootHeight);
                    rootViewHeight = Math.min(rootWidth, rootHeight);
                } else {
                    showStreamWidth = Math.min(width, height);
                    showStreamHeight = Math.max(width, height);
                    rootViewWidth = Math.min(rootWidth, rootHeight);
                    rootViewHeight = Math.max(rootWidth, rootHeight);
                }
                LogApp.info(TAG, "isHorScreen=" + isHorScreen);
                LogApp.info(TAG, "mRootViewWidth=" + rootViewWidth + "  mRootViewHeight=" + rootViewHeight);
                resizeChildViews(orientationChanged, true);
                LogApp.info(TAG, "--- resetScreenSize  end ---");
                return;
            }
            // Other sources wait for the next layout in GlobalLayoutResizer, which records the
            // measured root in the wanted order before resizing.
            getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutResizer(this, isHorScreen, orientationChanged, orientation));
            return;
        }
        LogApp.info(TAG, "--- resetScreenSize  view已销毁 ---");
    }

    /**
     * 按当前根布局与视频宽高重新布局画布和触摸层
     */
    public final synchronized void resizeChildViews(boolean orientationChanged, boolean useRotatedSize) {
        // resizing stays true until the layout listener below finishes, which holds off
        // resetScreenSize meanwhile. All the work happens once, in the next global layout pass.
        resizing = true;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogApp.info(TAG, "--- resizeChildViews  start ---" + Thread.currentThread().getName());
                if (rootViewWidth == 0 || rootViewHeight == 0) {
                    rootViewWidth = rootView.getMeasuredWidth();
                    rootViewHeight = rootView.getMeasuredHeight();
                    // A mobile source's stream size was ordered for the orientation just asked
                    // for, which the window may not have taken yet (the phone turns later): the
                    // root is ordered the same way, as resetScreenSize means to and as
                    // GlobalLayoutResizer does for other sources. Measured unturned, a landscape
                    // frame would be laid out in the portrait box and touches beside it would land
                    // outside the frame.
                    if (useRotatedSize && (AppConfig.platform == PlatformType.ANDROID || AppConfig.platform == PlatformType.IOS)) {
                        boolean landscape = showStreamWidth >= showStreamHeight;
                        int longSide = Math.max(rootViewWidth, rootViewHeight);
                        int shortSide = Math.min(rootViewWidth, rootViewHeight);
                        rootViewWidth = landscape ? longSide : shortSide;
                        rootViewHeight = landscape ? shortSide : longSide;
                    }
                }
                // Sources other than Android and iOS, or calls without useRotatedSize, lay out the
                // decoder's input size as it is; Android and iOS sources keep the order set by
                // resetScreenSize.
                if (AppConfig.platform != PlatformType.ANDROID && AppConfig.platform != PlatformType.IOS || !useRotatedSize) {
                    showStreamWidth = inputWidth;
                    showStreamHeight = inputHeight;
                }
                // The touch view gets the stream size through setOrigin before it is scaled below.
                touchEventView.setOrigin(showStreamWidth, showStreamHeight);
                int rootWidth = rootViewWidth;
                int rootHeight = rootViewHeight;
                // streamHeightF starts as the root height and becomes the surface height in the
                // branches below.
                float rootWidthF = rootWidth;
                float streamHeightF = rootHeight;
                float rootHeightF = streamHeightF * 1.0F;
                float rootRatio = rootWidthF / rootHeightF;
                float ratioDiff = Math.abs(rootRatio - showStreamWidth / (showStreamHeight * 1.0F));
                LogApp.info(TAG, "屏幕与图片比例差： " + ratioDiff);
                LogApp.info(TAG, "rootview width=" + rootWidth + "  height=" + rootHeight);
                LogApp.info(TAG, "初始 inputWidth=" + inputWidth + "  inputHeight=" + inputHeight);
                LogApp.info(TAG, "初始 mShowStreamWidth=" + showStreamWidth + "  mShowStreamHeight=" + showStreamHeight);
                // Scale factors from stream to root on each axis; e.g. a root of 2400x1080 and a
                // stream of 1920x1080 give 1.25 and 1.0.
                float widthScale = rootWidthF / (showStreamWidth * 1.0F);
                float heightScale = streamHeightF / (showStreamHeight * 1.0F);
                LogApp.info(TAG, "wS=" + widthScale + "  hS=" + heightScale);
                int offsetY;
                int offsetX;
                // With matching ratios, or with keepAspectRatio off, the surface fills the root
                // with no offsets.
                if (ratioDiff != 0.0F && AppConfig.keepAspectRatio) {
                    float streamWidthF;
                    // doubleScaleView scales by the larger factor and overflows the root (fill);
                    // otherwise the smaller factor is used and the leftover space is split into
                    // margins (fit). Fit example: 1920x1080 in 2400x1080 uses 1.0, giving
                    // 1920x1080 with offsetX (2400 - 1920) / 2 = 240.
                    if (AppConfig.doubleScaleView) {
                        // For sources other than Android and iOS, with AppState.usePlatformF set,
                        // the filled surface is placed at the origin with no offsets.
                        if (AppConfig.platform != PlatformType.ANDROID && AppConfig.platform != PlatformType.IOS
                                && settings.AppState.usePlatformF) {
                            if (widthScale < heightScale) {
                                streamWidthF = showStreamWidth * heightScale;
                            } else {
                                streamHeightF = showStreamHeight * widthScale;
                                streamWidthF = rootWidthF;
                            }
                            offsetY = 0;
                            offsetX = 0;
                        } else if (widthScale < heightScale) {
                            streamWidthF = showStreamWidth * heightScale;
                            offsetX = (int) ((rootWidthF - streamWidthF) / 2.0F);
                            offsetY = 0;
                        } else {
                            // Fill example: 1920x1080 in 2400x1080 uses 1.25, giving 2400x1350
                            // with offsetY (1080 - 1350) / 2 = -135, a negative margin that
                            // centres the overflow.
                            float scaledHeight = showStreamHeight * widthScale;
                            offsetY = (int) ((streamHeightF - scaledHeight) / 2.0F);
                            streamHeightF = scaledHeight;
                            streamWidthF = rootWidthF;
                            offsetX = 0;
                        }
                    } else if (!(widthScale < heightScale)) {
                        streamWidthF = showStreamWidth * heightScale;
                        offsetX = (int) ((rootWidthF - streamWidthF) / 2.0F);
                        offsetY = 0;
                    } else {
                        float scaledHeight = showStreamHeight * widthScale;
                        offsetY = (int) ((streamHeightF - scaledHeight) / 2.0F);
                        streamHeightF = scaledHeight;
                        streamWidthF = rootWidthF;
                        offsetX = 0;
                    }
                    showStreamWidth = (int) streamWidthF;
                    showStreamHeight = (int) streamHeightF;
                    LogApp.info(TAG, "等比变化后 mShowStreamWidth=" + showStreamWidth + "  mShowStreamHeight=" + showStreamHeight);
                    LogApp.info(TAG, "mOffsetX=" + offsetX + "  mOffsetY=" + offsetY);
                } else {
                    showStreamWidth = rootWidth;
                    showStreamHeight = rootHeight;
                    LogApp.info(TAG, "比例一致，取当前画布分辨率 mShowStreamWidth=" + showStreamWidth + "  mShowStreamHeight=" + showStreamHeight);
                    offsetY = 0;
                    offsetX = 0;
                }
                LogApp.info(TAG, "当前画布分辨率111 mShowStreamWidth=" + showStreamWidth + "  mShowStreamHeight=" + showStreamHeight);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) surfaceContainer.getLayoutParams();
                // noMargin with doubleScaleView places the surface at the top-left, so its
                // overflow extends to the right and bottom instead of being centred.
                if (AppConfig.noMargin && AppConfig.doubleScaleView) {
                    offsetY = 0;
                    offsetX = 0;
                }
                layoutParams.topMargin = offsetY;
                layoutParams.leftMargin = offsetX;
                layoutParams.width = showStreamWidth;
                layoutParams.height = showStreamHeight;
                surfaceContainer.setLayoutParams(layoutParams);
                LogApp.info(TAG, "初始化 rlSurfaceView setLayoutParams topMargin=" + offsetY + "  bottomMargin="
                        + layoutParams.bottomMargin + "  leftMargin=" + offsetX + "  rightMargin=" + layoutParams.rightMargin
                        + " width=" + showStreamWidth + " height=" + showStreamHeight);
                // With doubleScaleView the zoom factor goes to MouseVisibilityConfig.scale, and
                // the shown size is scaled back to the 1x frame. The 2400x1350 fill gives a scale
                // of 1350 / 1080 = 1.25, a size of 1920x1080 and a scaleOffset of (240, 0), which
                // the touch view receives.
                if (AppConfig.doubleScaleView) {
                    if (showStreamWidth / (showStreamHeight * 1.0F) > rootRatio) {
                        MouseVisibilityConfig.scale = showStreamWidth / (rootWidthF * 1.0F);
                    } else {
                        MouseVisibilityConfig.scale = showStreamHeight / rootHeightF;
                    }
                    showStreamWidth = Math.round(layoutParams.width / MouseVisibilityConfig.scale);
                    showStreamHeight = Math.round(layoutParams.height / MouseVisibilityConfig.scale);
                    offsetX = (rootWidth - showStreamWidth) / 2;
                    offsetY = (rootHeight - showStreamHeight) / 2;
                    Point scaleOffset = MouseVisibilityConfig.scaleOffset;
                    scaleOffset.x = offsetX;
                    scaleOffset.y = offsetY;
                } else {
                    // Without zoom the scale is 1 and scaleOffset comes out as (0, 0), since the
                    // margins were just set from the same offsets.
                    MouseVisibilityConfig.scale = 1.0F;
                    Point scaleOffset = MouseVisibilityConfig.scaleOffset;
                    scaleOffset.x = -layoutParams.leftMargin + offsetX;
                    scaleOffset.y = -layoutParams.topMargin + offsetY;
                }
                LogApp.info(TAG, "doubleScaleViewScaleValue=" + MouseVisibilityConfig.scale);
                LogApp.infoTagIfVerbose(TAG, "初始化  doubleScaleViewScaleOffset x=" + MouseVisibilityConfig.scaleOffset.x
                        + "  y=" + MouseVisibilityConfig.scaleOffset.y);
                LogApp.info(TAG, "1倍时画布分辨率 mShowStreamWidth=" + showStreamWidth + "  mShowStreamHeight=" + showStreamHeight);
                // The decoder is pointed at the holder again after the surface container changes
                // size.
                if (videoDecoder != null) {
                    videoDecoder.setRenderTarget(surfaceHolder);
                }
                touchEventView.setStreamLayout(showStreamWidth, showStreamHeight, offsetX, offsetY);
                touchEventView.refreshKeys();
                // The key layout is added, shown, when the touch view has none yet; after a
                // rotation it is added again with its current visibility.
                if (mProfileList != null && touchEventView.getNowList().isEmpty() && !mProfileList.isEmpty()) {
                    touchEventView.addKeysWhenLaidOut(mProfileList, true);
                }
                if (orientationChanged && mProfileList != null && !mProfileList.isEmpty()) {
                    touchEventView.addKeysWhenLaidOut(mProfileList, touchEventView.keysVisible);
                }
                touchEventView.setRootSize(rootViewWidth, rootViewHeight);
                LogApp.info(TAG, "--- resizeChildViews  end ---");
                // Cleared only here, so a resetScreenSize that is waiting on it runs after this
                // pass.
                resizing = false;
            }
        });
    }

    /**
     * Sends the screen flag array to start video, or a zero-filled array of the same length to
     * stop it; with null or empty flags nothing is sent. Used instead of startData/stopData when
     * AppConfig.deferStart is set.
     */
    public final void switchVideoData(boolean start) {
        byte[] videoSwitchData = MouseVisibilityConfig.screenFlags;
        if (videoSwitchData != null && videoSwitchData.length >= 1) {
            LogApp.info(TAG, "switchVideoData isStart =" + start + "  " + Arrays.toString(MouseVisibilityConfig.screenFlags));
            if (start) {
                byte[] data = MouseVisibilityConfig.screenFlags;
                ConnectJniUtil.setVideoSwitchData(data, data.length);
            } else {
                byte[] data = MouseVisibilityConfig.screenFlags;
                ConnectJniUtil.setVideoSwitchData(new byte[data.length], data.length);
            }
        }
    }

    /**
     * Scans all input devices for the first non-virtual one that isMouse accepts, recording its id
     * and setting AppConfig.mouseAttached. When none is found the flag is cleared, but
     * mouseDeviceId is left as it was.
     */
    public final boolean useMouse() {
        LogApp.info(TAG, "--- useMouse ---");
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int i = 0; i < deviceIds.length; i++) {
            InputDevice device = InputDevice.getDevice(deviceIds[i]);
            if (device != null && !device.isVirtual() && isMouse(device)) {
                AppConfig.mouseAttached = true;
                mouseDeviceId = deviceIds[i];
                return true;
            }
        }
        AppConfig.mouseAttached = false;
        return false;
    }


    public void startStream(Activity activity, String serverAddress, int serverPort, Boolean audioEnabled) {
        // On the caller's thread this records the display rotation, refreshes the watermark and
        // starts listening for input devices. The rest runs on a pool thread, so the caller does
        // not block while the surface is awaited.
        MouseVisibilityConfig.rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        waterMarkView.refreshWatermark();
        inputManager.registerInputDeviceListener(inputDeviceListener, null);
        int systemCode = Build.VERSION.SDK_INT;
        LogApp.info("手机信息", "手机名称=" + Settings.Global.getString(activity.getContentResolver(), Settings.Global.DEVICE_NAME));
        LogApp.info("手机信息", "手机型号=" + Build.MODEL);
        LogApp.info("手机信息", "手机品牌=" + Build.BRAND);
        LogApp.info("手机信息", "厂商名=" + Build.MANUFACTURER);
        LogApp.info("手机信息", "产品名=" + Build.PRODUCT);
        LogApp.info("手机信息", "主板名=" + Build.BOARD);
        LogApp.info("手机信息", "序列号=" + Build.SERIAL);
        LogApp.info("手机信息", "手机Android 版本=" + Build.VERSION.RELEASE);
        LogApp.info("手机信息", "SDK版本号=" + systemCode);
        LogApp.info("手机信息", "CPU架构=" + System.getProperty("os.arch"));
        LogApp.info("rotation", "rotation=" + MouseVisibilityConfig.rotation);
        //耗时操作放到子线程
        ThreadPoolUtil.getInstance().runOnCachedPool(() -> {
            // activity is set here, off the caller's thread; resetScreenSize does nothing until
            // then.
            this.activity = activity;
            touchEventView.setWindow(activity.getWindow());

            // Layout starts from the requested stream size until the decoder reports its own.
            showStreamWidth = AppConfig.streamWidth;
            showStreamHeight = AppConfig.streamHeight;
            // Android and iOS sources start with the local cursor hidden.
            if (AppConfig.platform == PlatformType.ANDROID || AppConfig.platform == PlatformType.IOS) {
                MouseVisibilityConfig.mouseVisible = false;
            }
            try {
                // A parse failure is printed and leaves mProfileList as it was.
                mProfileList = JSON.parseArray(AppConfig.profileJson, KeyLayoutItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MouseUtil.init(activity, touchEventView.getBottomView());


            connectParams = new ConnectConfig();
            //audioPlay
            connectParams.audioCount = audioEnabled.booleanValue() ? 2 : 0;

            //Gateway config

            String p2pServer = serverAddress;
            int p2pPort = serverPort;
            // connectType picks the route. 0 uses the configured gateway address and port instead
            // of the server's. 1 connects directly and clears authData. 2 enables the gateway but
            // keeps the given server address. Any other value leaves gatewayEnabled as it was.
            switch (AppConfig.connectType) {
                case 0:
                    AppConfig.gatewayEnabled = true;
                    p2pServer = AppConfig.gatewayAddress;
                    p2pPort = AppConfig.gatewayPort;

                    break;

                case 1:
                    AppConfig.gatewayEnabled = false;
                    AppConfig.authData = "";
                    break;

                case 2:
                    AppConfig.gatewayEnabled = true;
                    break;
            }


            connectParams.server_adress = p2pServer;
            connectParams.server_port = p2pPort;

            // With no authData the connection uses mode 0 and an empty first data field, whatever
            // authMode says.
            if (TextUtils.isEmpty(AppConfig.authData)) {
                connectParams.authenticate_mode = 0;
                connectParams.authenticate_data1 = "";
            } else {
                connectParams.authenticate_mode = AppConfig.authMode;
                connectParams.authenticate_data1 = AppConfig.authData;
            }


            connectParams.authenticate_data2 = AppConfig.authData2;

            // Without a gateway, the gateway fields, both global and in the params, are filled
            // with the server address and port, so both pairs hold the same values.
            if (!AppConfig.gatewayEnabled) {
                AppConfig.gatewayAddress = connectParams.server_adress;
                AppConfig.gatewayPort = connectParams.server_port;
            }
            connectParams.gateway_tcp = AppConfig.gatewayAddress;
            connectParams.gateway_tcp_port = AppConfig.gatewayPort;
            LogApp.info(TAG, "enableGateWay:" + AppConfig.gatewayEnabled);
            LogApp.info(TAG, "authRandom:" + AppConfig.authData);
            LogApp.info(TAG, "getServer:" + connectParams.server_adress);
            LogApp.info(TAG, "getServerPort:" + connectParams.server_port);
            LogApp.info(TAG, "gatewayIp:" + AppConfig.gatewayAddress);
            LogApp.info(TAG, "gateWayPort:" + AppConfig.gatewayPort);

            // Blocks this pool thread, polling every 30 ms, until surfaceCreated has run or the
            // view is destroyed. The decoder needs the surface holder.
            while (!surfaceReady && !destroyed) {
                SystemClock.sleep(30);
            }
            // A destroy during the wait ends the task without connecting.
            if (destroyed) {
                return;
            }
            connectServer();

        });
    }

    /**
     * 连接 传递参数
     */
    public final void connectServer() {
        // Must run after startStream has built connectParams and a surface holder has been set,
        // since the decoder is built on that holder here. Size, frame rate and bitrate are read
        // from AppConfig at call time.
        initMediaCodec(AppConfig.streamWidth, AppConfig.streamHeight);
        connectParams.width = AppConfig.streamWidth;
        connectParams.height = AppConfig.streamHeight;
        connectParams.fps = AppConfig.frameRate;
        connectParams.bitrate = AppConfig.bitrate;
        // The app's EvraLia platform flag (the connect log names it isEvraLia).
        connectParams.isEvraLia = settings.AppState.usePlatformF;
        connectParams.internalData = MouseVisibilityConfig.internalData;
        LogApp.info(TAG, "开始连接远程 connectServer width:" + connectParams.width + ", height:" + connectParams.height);
        ConnectJniUtil.startConnect(connectParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        InputDevice device = event.getDevice();
        LogApp.infoTagIfVerbose(TAG, "gamepad-onKeyDown=" + event.getKeyCode() + ",deviceId=" + device.getId());
        // The first key after keyStateInit was set, e.g. the first press after a new connection,
        // supplies the lock states copied into ConnectJniUtil.
        if (keyStateInit) {
            keyStateInit = false;
            ConnectJniUtil.numLockOn = event.isNumLockOn();
            ConnectJniUtil.capsLockOn = event.isCapsLockOn();
            ConnectJniUtil.scrollLockOn = event.isScrollLockOn();
        }
        LogApp.infoTagIfVerbose(TAG, "onKeyDown numIsLock=" + ConnectJniUtil.numLockOn + " capsIsLock=" + ConnectJniUtil.capsLockOn
                + " scrollIsLock=" + ConnectJniUtil.scrollLockOn);
        // Consumed keys stop here; the rest, including back, go to the superclass.
        if (handleKeyDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        InputDevice device = event.getDevice();
        LogApp.infoTagIfVerbose(TAG, "onKeyUp=" + event.getKeyCode() + ",deviceId=" + device.getId());
        if (handleKeyUp(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setTouchEventCallbackListener(TouchHelper.TouchListener touchEventCallbackListener) {
        touchEventView.setTouchCallbackListener(touchEventCallbackListener);

    }

    /**
     * 连接状态监听
     *
     * @param connectListener
     */
    public void setRayStreamConnectListener(StreamConnectListener connectListener) {
        this.connectListener = connectListener;
    }


    public void setOnTouchEventListener(BaseEventListenerView.TouchListener moveEventListener) {
        touchEventView.setOnTouchEventListener(moveEventListener);
    }

    public void setUseUnifyMouse(boolean useUnifyMouse) {
        touchEventView.setUseUnifyMouse(useUnifyMouse);
    }

    public void setMouseImage(Bitmap mouseBitmap) {
        touchEventView.setCustomMouseBitmap(mouseBitmap);
    }

    public void setBottomMoveUpOffsetY(int offset) {
        touchEventView.setBottomOffsetY(offset);
    }

    /**
     * 设置当前Controller 映射为鼠标
     *
     * @param isControllerMap
     */
    public void setGamepadControllerMouse(boolean isControllerMap) {
        // Both gamepad-mouse flags follow the argument; the cursor image is reset and shown when
        // enabled, and hidden when disabled. The device listener reads gamepadMouseActive before
        // showing or hiding the cursor for physical mice.
        if (isControllerMap) {
            AppConfig.useGamepadControllerMouse = true;
            AppConfig.gamepadMouseActive = true;
            if (touchEventView != null) {
                touchEventView.resetMouseBitmap();
                touchEventView.setShowMouseImage(true);
            }
        } else {
            AppConfig.useGamepadControllerMouse = false;
            AppConfig.gamepadMouseActive = false;
            if (touchEventView != null) {//有可能是null
                touchEventView.setShowMouseImage(false);
            }

        }
    }


    /**
     * Called by ConnectionListener.onError; stops the native listener and audio, then releases
     * with true, as destroy also does.
     */
    public void stopStream() {
        ConnectJniUtil.stopStreamListener();
        ConnectJniUtil.stopAudio();
        ConnectJniUtil.release(true);
    }


    /**
     * 销毁资源
     */
    public void destroy() {
        // Teardown order: native connection state and handler messages first, then gamepads, the
        // decoder (cleaned up on a pool thread), the input listener, mouse, camera and surface
        // callback; destroyed is set last.
        QdpBigger.isConnect = false;

        reconnecting = false;
        // mainHandler is static, so this drops pending work posted through it by any stream view.
        mainHandler.removeCallbacksAndMessages(null);
        GamepadHandler.setStickMouseListener(null);
        LogApp.info(TAG, "destroy start");
        LogApp.info(TAG, "jni release");
        touchEventView.recycleMouseBitmap();
        ConnectJniUtil.releaseAll();
        GamepadHandler.index = 0;
        // Multiple gamepads are removed one by one from the native side and both lists are
        // emptied; single mode reports a count of 0, since index was just reset.
        if (AppConfig.multiGamepad) {
            GamepadHandler.devices.forEach(gamepadId -> ConnectJniUtil.removeGamepad(gamepadId, null, -1));
            GamepadHandler.devices.clear();
            GamepadHandler.inputDevices.clear();
        } else {
            ConnectJniUtil.updateGamePad(GamepadHandler.index);
        }
        gamepadManager.reset();
        AppConfig.gamepadActive = false;

        MouseVisibilityConfig.currentScreenIndex = 0;
        AppConfig.profileJson = "";

        // Decoder shutdown runs off the calling thread, and videoDecoder is read when the task
        // runs.
        ThreadPoolUtil.getInstance().runOnCachedPool(new Runnable() {
            @Override
            public void run() {
                if (videoDecoder != null) {
                    LogApp.info(TAG, "decoderRenderer destroy");
                    videoDecoder.prepareForStop();
                    videoDecoder.cleanup();
                }
            }
        });

        inputManager.unregisterInputDeviceListener(inputDeviceListener);
        LogApp.info(TAG, "MouseUtil destroy");
        MouseUtil.destroy();
        closeCamera();
        LogApp.info(TAG, "cleanupBridge destroy");
        ConnectJniUtil.release(true);
        // The callback is removed only when a surface callback recorded a holder.
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        StreamResources.release();
        touchEventView.recycleMouseBitmap();

        // Set last; this also ends the wait of a startStream that is still waiting for a surface.
        destroyed = true;
        LogApp.info(TAG, "destroy end");
    }

    /**
     * 设置流播放界面
     *
     * @param isFull
     */
    public void setStreamFullScreen(boolean isFull) {
        // Full screen selects the fit layout (doubleScaleView off) and re-lays out as landscape at
        // once. The other mode selects the zoomed fill layout without margins and applies it only
        // on the next resize.
        if (isFull) {
            AppConfig.streamMode = true;
            MouseVisibilityConfig.mouseFollow = false;
            MouseVisibilityConfig.mouseVisible = false;
            AppConfig.doubleScaleView = false;
            AppConfig.noMargin = false;
            AppConfig.streamEnabled = true;
            AppConfig.motionTouchEnabled = true;
            resetScreenSize(true, 0);
        } else {
            AppConfig.streamEnabled = true;
            AppConfig.streamMode = false;
            MouseVisibilityConfig.mouseFollow = true;
            MouseVisibilityConfig.mouseVisible = true;
            AppConfig.doubleScaleView = true;
            AppConfig.noMargin = true;
            AppConfig.motionTouchEnabled = false;
        }
    }

    public void setVideoDecodeInterface(VideoDecodeListener videoDecodeListener) {
    }

    public void setVedioStatusCallback(VideoDecoder.StatusCallback videoStatusCallback) {
        this.videoStatusCallback = videoStatusCallback;
    }

    /**
     * 重置触摸隐藏鼠标设置
     */
    public void resetHideMouseOnTouchType() {
        LogApp.info(TAG, "resetHideMouseOnTouchType");
        touchEventView.refreshMouseImage();
    }


    public void setRayStreamCustomListener(StreamCustomListener rayStreamCustomListener) {
    }

    public void switchScreen() {
        LogApp.info(TAG, "========== switchScreen ========");
        // Applies the entry at currentScreenIndex as if the decoder had reported it, using its
        // width and height as the input size and its target sizes as the output. An index past the
        // list does nothing, and the index is not advanced here.
        if (MouseVisibilityConfig.currentScreenIndex < MouseVisibilityConfig.screenSizes.size()) {
            ScreenSize screen = (ScreenSize) MouseVisibilityConfig.screenSizes.get(MouseVisibilityConfig.currentScreenIndex);
            onChangeVedioParams(screen.width, screen.height, screen.targetWidth, screen.targetHeight);
        }
    }

    public void resetTouchState() {
        touchEventView.touchState.reset();
    }

    /**
     * 是否显示虚拟键盘
     *
     * @param isShow
     */
    public void setKeysVisible(boolean isShow) {
        touchEventView.setKeysVisible(isShow);
    }

    /**
     * 重新加载鼠标图片设置
     */
    public void resetMouseBitmap() {
        touchEventView.resetMouseBitmap();
    }

    /**
     * 视频宽高是否与当前流分辨率一致（1088 视为 1080）
     *
     * @param videoWidth
     * @param videoHeight
     * @return
     */
    public static boolean sameResolution(int videoWidth, int videoHeight) {
        // Compares against the global stream size. A stream height of 1088 matches a 1080 video,
        // so 1920x1088 against 1920x1080 is true, but a 1080 stream against a 1088 video is false.
        if (AppConfig.streamWidth == videoWidth &&
                (AppConfig.streamHeight == 1088 && videoHeight == 1080
                        || AppConfig.streamHeight == videoHeight)) {
            return true;
        }
        return false;
    }
}
