/*
 * Bridges a native streaming library and the Java side of a remote-desktop session. Native methods
 * push input (keyboard, mouse, touch, gamepad, sensors, clipboard, audio) and settings into the
 * native layer. The public static Java methods are callbacks that the native layer invokes. They
 * hand decoded video, audio, cursor images, clipboard data and connection state to the decoder,
 * audio renderer and listeners stored as static fields of ConnectJniUtil. Shared state lives in
 * static fields: isConnect, the per-gamepad rumble timestamps, and MouseVisibilityConfig's screen
 * flags, screen sizes and current screen index, which onQueryDevices and updateVideoParamses keep
 * in step.
 */
package com.module.qjdesktop.nvstream.jni;

import app.config.ScreenSize;
import app.log.Logger;
import app.stream.AudioRenderer;
import app.stream.ConnectJniUtil;
import app.stream.ReportQueue;
import app.stream.StreamListener;
import app.stream.VideoDecoder;
import com.alibaba.fastjson.JSON;
import com.module.qjdesktop.nvstream.jni.bean.StatictisReportBean;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import desktop.session.StringResIds;
import gamepad.GamepadHandler;
import gamepad.GamepadUtil;
import model.config.GamepadResult;
import settings.AppState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JNI bridge: the native methods are implemented in the evraliaAll library. The non-native static
 * methods forward to handlers and listeners held by ConnectJniUtil and skip the call when that
 * target is null.
 */
public class QdpBigger {

    public static final String TAG = "QdpBigger";
    /**
     * Format codes passed to VideoDecoder.setup by updateVideoParamses, which starts from H264 and
     * switches to H265 only when the current screen's hevc flag is true.
     */
    public static final int VIDEO_FORMAT_H264 = 0x0001;
    public static final int VIDEO_FORMAT_H265 = 0x0100;
    public static final int VIDEO_FORMAT_H265_MAIN10 = 0x0200;
    /**
     * Set true only by connectStateCallback for state 2; every call of that callback clears it
     * first, so any other state leaves it false.
     */
    public static boolean isConnect;

    static {
        // The library must be loaded before init() can bind to it; Java runs this block once, on
        // first use of the class, so init has run before any other member is reached.
        System.loadLibrary("evraliaAll");
        init();
    }

    public static native void init();

    public static native void initLog(String logPath);

    public static native void initUserInfo(String userId, String token, String cpuid, String version);

    public static native void startConnection(
            String clientId,
            String pad,
            int desktopHeight,
            int bitrateAdjust,
            String ip,
            String openGroup,
            int grayLevel,
            int clipboard,
            int heightMatching,
            int maxVideoFrame,
            boolean isPand,
            boolean isTab,
            int audioEnc,
            int fps,
            int div,
            boolean auto_bitrate,
            boolean gyro,
            String gamepadType,
            boolean android12_12,
            boolean android13_13Up,
            boolean is_bracket_keyboard,
            int latest_mode_height,
            int latest_mode_width,
            int rotation,
            int surface_rotation
    );

    public static native void stopData();

    public static native void startData();

    public static native int getFailReason();

    public static native int getNetworkDelay();

    public static native int getNetworkSpeed();

    public static native int getVideoBitrate();

    public static native int getVideoFramerate();

    public static native void sendVedioData(int length, byte[] data, int dataLength);

    public static native int RayStreamGetLastErr();

    public static native void mobileSendKeyboard(int action, byte type, int keycode);
    public static native boolean RayStreamSendMouseMove(int deltaX, int deltaY, int pressed, int wheelValue, int absX, byte absY);


    public static native void sendLocation(float longitude, float latitude);

    public static native void sendGyroscope(float x, float y, float z);

    public static native void sendAccelerometer(float x, float y, float z);

    public static native void sendOrientation(float x, float y, float z);

    public static native void sendVideoSettings(int length, int length2);

    public static native void sendGamePadEvent(int skillId, int dpadValue, byte lTrigger,
                                               byte rTrigger, short lStickX, short lStickY, short rStickX, short rStickY);
    public static native void sendGamePadEventByGamepadId(long gamepadId, int skillId, byte lTrigger,
                                               byte rTrigger, short lStickX, short lStickY, short rStickX, short rStickY);
    public static native void sendGamePadAddByGamepadId(long gamepadId);

    public static native void sendGamePadRemoveByGamepadId(long gamepadId);

    public static native void sendGamePadUpdate(int controllerNumber);

    public static native void setControlDataSwitch(byte[] macInfo, byte[] modelInfo,
                                                   byte[] buf3, byte[] buf4);

    /**
     * This is a plain Java method, not a native one; it pauses or resumes the stream through
     * ConnectJniUtil.setStreamPaused.
     */
    public static void mobileScreenChanged(boolean paused) {
        ConnectJniUtil.setStreamPaused(paused);
    }

    public static native void winTouch(boolean debug, int[] identifier,
                                                        int len, long[] deviceId, short[] id, short[] value0,
                                                        short[] value1, short[] value2);

    public static native void sendTouchEvent(
            int eventType,
            int id,
            int offset0,
            int offset1);

    public static native void sendMobileScroll(int scrollDistance, int scrollDirection, int count);

    public static native void sendAudioData(int length, byte[] data);

    public static native void setVideoDataSwitch(byte[] controlInfo3, int length);

    public static native void sendTextData(byte[] buf0, int length);

    public static native void sendClipText(byte[] data, int dataLength);


    public static native void setCaptureRate(int captureRate);

    public static native void rayStreamStatisticReport(String jsonString, long timeStamp);

    public static native void sendUserCustomMessage(byte[] buf0, int length);

    public static native void setPcScreenVedioSize(int width, int height);

    public static native void RayStreamResetGateway(String gateway);

    public static native void setVedioSize(int width, int height);

    public static native boolean RayStreamSendNormalizationMouseMove(int deltaX, int deltaY, int pressed, int wheelValue, int absX, byte absY);

    public static native boolean RayStreamSendMouseButton(boolean press, byte button);

    public static native boolean RayStreamSendMouseWheel(int oldScroll);

    public static native boolean RayStreamSendKeyboard(
            boolean ctrl,
            boolean shift,
            boolean alt,
            boolean lwin,
            boolean rwin,
            short vk,
            boolean scan,
            boolean squre,
            boolean extend);

    public static native boolean RayStreamSendMacKeyboard(
            boolean ctrl,
            boolean shift,
            boolean alt,
            boolean leftCommand,
            boolean rightCommand,
            boolean caps,
            boolean funStatus,
            boolean scan,
            boolean square,
            short vk

    );

    public static native void RayStreamStop();

    public static native void screenShot(long millis, int packageIdx, int length);

    public static native void setVedioBitrateRange(int minbitrate, int maxBitrate);



    /**
     * None of the four arguments is read; the call only starts the registered audio renderer if
     * one exists, and it returns true either way.
     */
    public static boolean updateAudioParamses(int SampleRate, int channelConfig, boolean array, int play) {
        Logger.infoDefaultTag( "--- updateAudioParamses ---");

        AudioRenderer audioRenderer = ConnectJniUtil.session;
        if (audioRenderer != null) {
            audioRenderer.start();
        }
        return true;
    }

    /**
     * Incoming custom-message bytes go to ConnectJniUtil.onOutputData unchanged, with the length
     * supplied by the native side.
     */
    public static void recUserCustomMessage(byte[] data, int dataLength) {
      ConnectJniUtil.onOutputData( data,  dataLength);
    }


    /**
     * URL-message bytes take the other path, ConnectJniUtil.onInputData, again passed through
     * unchanged.
     */
    public static void recUrlMessage(byte[] data, int dataLength) {
        ConnectJniUtil.onInputData( data,  dataLength);
    }



    /**
     * Returns the renderer's own setup result for the given channel count, or -1 when no audio
     * renderer is registered.
     */
    public static int bridgeArInit(int audio_ch) {
        Logger.infoDefaultTag( "--- bridgeArInit ---");

        AudioRenderer audioRenderer = ConnectJniUtil.session;
        if (audioRenderer != null) {
            return audioRenderer.setup( audio_ch);
        }
        return -1;
    }

    /**
     * The listener is told before recording starts. Recording itself starts only when the connect
     * gave the remote the microphone (controlledAudioAccess).
     */
    public static boolean startRecordAudio() {
        Logger.infoDefaultTag( "音频 ：开始录音");
        StreamListener streamListener = ConnectJniUtil.streamListener;
        if (streamListener != null) {
            streamListener.onRecordAudioStart();
        }
        if (AppState.isControlledAudioAccess) {
            ConnectJniUtil.startAudio();
        }
        return true;
    }

    /**
     * Unlike startRecordAudio, this stops audio capture without checking isControlledAudioAccess,
     * so it runs whether or not capture was ever started.
     */
    public static boolean stopRecordAudio() {
        Logger.infoDefaultTag( "音频 ：停止录音");
        StreamListener streamListener = ConnectJniUtil.streamListener;
        if (streamListener != null) {
            streamListener.onRecordAudioStop();
        }
        ConnectJniUtil.stopAudio();
        return true;
    }


    /**
     * Despite its name, the only effect is ConnectJniUtil.stopStreamListener; it always returns
     * true.
     */
    public static boolean closeCamera() {
        Logger.infoDefaultTag( "关闭摄像头");
        ConnectJniUtil.stopStreamListener();
        return true;
    }

    /**
     * Argument order differs between the two signatures: submitData takes data, length, captureFd,
     * contentSize, presentationTimeUs, so both sides must be kept matched when either one changes.
     */
    public static void writeVideoData(int captureFd, byte[] data, int length, long presentationTimeUs, int contentSize) {
        VideoDecoder videoRenderer = ConnectJniUtil.callback;
        if (videoRenderer != null) {
            videoRenderer.submitData(data,  length,captureFd,contentSize,presentationTimeUs);

        }
    }


    /**
     * Only the array reaches the renderer; length, soc1 and soc2 are not used, so the renderer
     * writes the whole array it is given.
     */
    public static void writeAudioData(byte[] data, int length, long soc1, int soc2) {
        AudioRenderer audioRenderer = ConnectJniUtil.session;
        if (audioRenderer != null) {
            audioRenderer.write(data);
        }
    }
    /**
     * len carries the camera type, which the log line lists as 0 default, 1 front and 2 back; the
     * type and the size are forwarded to ConnectJniUtil.notifyStreamEvent.
     */
    public static boolean openCamera(int len, int width, int height) {
        Logger.infoDefaultTag( "打开摄像头 cameraType=" + len + " 0:默认，1：前置，2：后置 width=" + width + " height=" + height);
        ConnectJniUtil.notifyStreamEvent(len, width, height);
        return true;
    }


    /**
     * Ends the session through ConnectJniUtil.notifyDisconnect; nothing native is called from
     * here.
     */
    public static void loginOtherDevicesMethod() {
        ConnectJniUtil.notifyDisconnect();
    }

    /**
     * The remote cursor position and state are delivered to the stream listener through its
     * onTouchDown method.
     */
    public static void onCursorPosition(int x, int y, int state) {
        StreamListener streamListener = ConnectJniUtil.streamListener;
        if (streamListener != null) {
            streamListener.onTouchDown(x, y, state);
        }
    }

    public static void writePrinterData(int len, int width,
                                                         int height, byte[] num, int videoBitrate) {

    }

    /**
     * All cursor-bitmap fields are passed to ConnectJniUtil.onCursorFrame unchanged and in the
     * same order.
     */
    public static void writeCursorData(final byte[] texture, final int contentSize, final int hotspotX, final int hotspotY, final int cursorId, final int cursorListId, final int packageCount, final int cursorWidth, final int cursorHeight, final boolean resize) {
        ConnectJniUtil.onCursorFrame(texture, contentSize, hotspotX, hotspotY, cursorId, cursorListId, packageCount, cursorWidth, cursorHeight, resize);
    }

    /**
     * The bean is only queued in ReportQueue; sending happens elsewhere.
     */
    public static void reportStatisticsInfo(final StatictisReportBean statictisReportBean) {
        ReportQueue.addReport(statictisReportBean);
    }

    /**
     * Each rumble request drives both the local controller through GamepadUtil and
     * GamepadHandler's own rumble hook.
     */
    public static void onGamepadRumble(int num, byte[] type) {
        GamepadUtil.get().rumbleController(num, type);
        GamepadHandler.onGamePadRumble(num, type);

    }
    /**
     * Maps a gamepad id to the time in milliseconds of the last rumble that checkRumble let
     * through. Entries are never removed.
     */
    public static  final Map<Long, Long> gameShakeTimeMap = new ConcurrentHashMap<>();
    /**
     * Throttles rumble per gamepad and returns true to allow it. It allows the rumble when
     * rumbleShakeTime is zero or less, when the first two entries are both zero, or when at least
     * rumbleShakeTime ms have passed since the last allowed rumble for that id. Allowed calls in
     * the last two cases store the current time. Example: rumbleShakeTime 200 and last stamp 1000:
     * a call at 1150 is refused, and a call at 1200 passes and stores 1200.
     */
    private static boolean checkRumble(long gamepadId ,int[] data) {
        if(AppConfig.rumbleShakeTime<=0){
            return true;
        }

        // A zero pair is never throttled and does not touch the stored time, so it cannot push
        // back the next allowed rumble.
        if(data.length>1 && data[0]==0 && data[1]==0 ){
            Logger.infoArgs("QdpBigger", "onGamePadRumbleEx","checkRumble cancel");
            return true;
        }

        if(gameShakeTimeMap.containsKey(gamepadId)){
            Long shakeTime = gameShakeTimeMap.get(gamepadId);
            if(shakeTime==null){
                gameShakeTimeMap.put(gamepadId, System.currentTimeMillis());
                return true;
            }if((shakeTime + AppConfig.rumbleShakeTime)<=System.currentTimeMillis()){
                gameShakeTimeMap.put(gamepadId, System.currentTimeMillis());
                return true;
            }else {
                return false;
            }
        }else {
            // The first rumble seen for an id always passes and starts its timing window.
            gameShakeTimeMap.put(gamepadId, System.currentTimeMillis());
            return true;
        }

    }
    /**
     * The global rumbleEnabled switch is checked before the per-gamepad throttle. Only a request
     * that clears both gates reaches GamepadUtil and GamepadHandler.
     */
    public static void onGamepadRumbleEx(long gamepadId,int[] data) {
        if(!AppConfig.rumbleEnabled){
            Logger.infoArgs("QdpBigger", "onGamePadRumbleEx","onGamepadRumbleEx is close");
            return;
        }

        if(!checkRumble(gamepadId,data)){
            Logger.infoArgs( "QdpBigger", "onGamePadRumbleEx","gamepadId="+gamepadId+" data="+ Arrays.toString(data)+"  is not checkRumble shakeTime="+ AppConfig.rumbleShakeTime);
            return;
        }
        GamepadUtil.get().rumbleGamePad(gamepadId,data);
        GamepadHandler.onGamePadRumbleEx(gamepadId,data);
    }

    public static boolean onPreempterInfo(byte[] buf1, byte[] buf2,byte[] arr, byte[] len, int count) {
        Object lock = ConnectJniUtil.lock;
        return true;
    }


    /**
     * Maps native connection states 0 to 4. State 2 sets isConnect and calls onConnected. State 3
     * asks the native side for the fail reason and passes it to onConnectFailed with a localized
     * message. State 4 calls onConnectClosed. States 0, 1 and unknown values notify no one.
     * Without a connect listener, the call only clears isConnect.
     */
    public static void connectStateCallback(int state) {
        Logger.infoTag("QdpBigger", "************* connectState ************ connectState " + state);
        isConnect = false;
        if (ConnectJniUtil.connectListener == null) {
            return;
        }
        switch (state) {
            case 0:
                AppConfig.context.getString(StringResIds.raygamessdk_unjoin);
                return;
            case 1:
                AppConfig.context.getString(StringResIds.raygamessdk_joining);
                return;
            case 2:
                AppConfig.context.getString(StringResIds.raygamessdk_joined);
                isConnect = true;
                ConnectJniUtil.connectListener.onConnected();
                return;
            case 3:
                // getFailReason is read at the moment the failure state arrives, so the code
                // passed on belongs to this failure.
                int type = getFailReason();
                Logger.infoTag("QdpBigger", "************* connectState ************ failed=" + type);
                String msg = AppConfig.context.getString(StringResIds.raygamessdk_join_fail);
                ConnectJniUtil.connectListener.onConnectFailed(msg, type);
                return;
            case 4:
                AppConfig.context.getString(StringResIds.raygamessdk_joinclose_rejoin);
                ConnectJniUtil.connectListener.onConnectClosed();
                return;
            default:
        }
    }


    /**
     * Allocates one visibility flag per screen and marks only the first screen as shown; for
     * example, combinerX 3 gives [1,0,0]. A count of zero or less keeps the previous array, and
     * count and flags are not read.
     */
    public static void onQueryDevices(int combinerX, int count, int flags) {
        if (combinerX > 0) {
            MouseVisibilityConfig.screenFlags = new byte[combinerX];
            Arrays.fill(MouseVisibilityConfig.screenFlags, (byte) 0);
            MouseVisibilityConfig.screenFlags[0] = 1;
        }
    }

    /**
     * Records the native add result in GamepadHandler.statesByIndex under the gamepad id,
     * replacing any earlier entry for that id, and returns the id boxed.
     */
    public static Long sendGamePadAddByGamepadIdCallback(long gamepadId,boolean b) {
        Logger.infoDefaultTag( "QdpBigger-sendGamePadAddByGamepadIdCallback gamepadId="+gamepadId+",success="+b);
        GamepadResult gamepadResult=new GamepadResult();
        gamepadResult.setGamepadId(gamepadId);
        gamepadResult.setSuccess(b);
        GamepadHandler.statesByIndex.put(gamepadId,gamepadResult);
        return gamepadId;
    }

    /**
     * Uses the same map and key as the add callback, so a remove result overwrites the add result
     * stored for that gamepad.
     */
    public static Long sendGamePadRemoveByGamepadIdCallback(long gamepadId,boolean b) {
        Logger.infoDefaultTag( "QdpBigger-sendGamePadRemoveByGamepadIdCallback gamepadId="+gamepadId+",success="+b);
        GamepadResult gamepadResult=new GamepadResult();
        gamepadResult.setGamepadId(gamepadId);
        gamepadResult.setSuccess(b);
        GamepadHandler.statesByIndex.put(gamepadId,gamepadResult);
        return gamepadId;
    }

    /**
     * len selects the clipboard kind: 0 decodes the bytes as UTF-8 text for
     * ConnectJniUtil.setClipData, and 4 passes the raw bytes and length to onPngFrame. Other
     * values of len, and null data, are ignored. The encoding exception is only printed.
     */
    public static void setClipData(byte[] data, int length, int len) {
        if (data != null) {
            if (len == 0) {
                try {
                    ConnectJniUtil.setClipData(new String(data, "utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (len == 4) {
                ConnectJniUtil.onPngFrame(data, length);
            }
        }
    }

    /**
     * Takes parallel per-screen arrays; each must hold at least count entries, or the loop throws.
     * It updates the shown screen, rebuilds the screen list, then sets up and starts the decoder
     * for the current screen. It returns the setup result, 0 when no decoder is registered, or -7
     * when the current screen has no valid size. Example: count 2, curScreen 1, widths
     * {1920,2560}, heights {1080,1440}, video_533 {false,true} give flags [0,1] and an H265 setup
     * at 2560x1440.
     */
    public static int updateVideoParamses(int[] frame_rates,int[] bti_rate,
                                              int[] widths,
                                              int[] heights,
                                              int[] target_widths,
                                              int[] target_heights,
                                              boolean[] video_533,
                                              int curScreen,
                                              int count ) {


        Logger.infoTag("QdpBigger", "************* updateVideoParamses ************ input_size: "+JSON.toJSONString(Collections.singletonList(widths))+"*"+JSON.toJSONString(Collections.singletonList(heights ))+" output_size "+JSON.toJSONString(Collections.singletonList(target_widths))+"*"+JSON.toJSONString(Collections.singletonList(target_heights))+" count="+count);
        Logger.infoTag("QdpBigger", "currentScreenIndex = "+ MouseVisibilityConfig.currentScreenIndex+" showIndex="+curScreen);
        int videoFormat = VIDEO_FORMAT_H264;
        int result;
        // -1 means no screen choice was sent, so the index stored earlier stays current.
        if (curScreen != -1) {
            MouseVisibilityConfig.currentScreenIndex = curScreen;
            // The flags are rewritten only when more than one screen exists, so that exactly the
            // chosen screen is marked; a single-screen array keeps the flag that onQueryDevices
            // set.
            if (MouseVisibilityConfig.screenFlags != null && MouseVisibilityConfig.screenFlags.length > 1) {
                for (int i = 0; i < MouseVisibilityConfig.screenFlags.length; i++) {
                    MouseVisibilityConfig.screenFlags[i] = 0;
                    if (i == curScreen) {
                        MouseVisibilityConfig.screenFlags[i] = 1;
                    }
                }
            }
        }


        Logger.infoTag("QdpBigger", " frame_rates="+JSON.toJSONString(Collections.singletonList(frame_rates))+" bit_rate="+JSON.toJSONString(Collections.singletonList(bti_rate)));
        // The list is cleared before refilling, so it holds only the count entries from this call.
        MouseVisibilityConfig.screenSizes.clear();
        for (int i = 0; i < count; i++) {
            ScreenSize screenSize = new ScreenSize();
            screenSize.frameRate = frame_rates[i];
            screenSize.bitRate = bti_rate[i];
            screenSize.width = widths[i];
            screenSize.height = heights[i];
            screenSize.targetWidth = target_widths[i];
            screenSize.targetHeight = target_heights[i];
            screenSize.hevc = video_533[i];
            MouseVisibilityConfig.screenSizes.add(screenSize);
        }
        int currentIndex = MouseVisibilityConfig.currentScreenIndex;
        // This bound check uses the hevc array's length rather than count, and it falls back to
        // H264 when the index is beyond that array.
        if (video_533.length > currentIndex && video_533[currentIndex]) {
            videoFormat = VIDEO_FORMAT_H265;
        }
        // A current index at or past count, or a zero width or height, skips decoder setup
        // entirely and leads to -7.
        if (currentIndex < count && widths[currentIndex] != 0 && heights[currentIndex] != 0) {
            if (ConnectJniUtil.callback != null) {
                result = ConnectJniUtil.callback.setup(videoFormat, widths[currentIndex], heights[currentIndex], target_widths[currentIndex], target_heights[currentIndex], frame_rates[currentIndex]);
                if (ConnectJniUtil.callback != null) {
                    ConnectJniUtil.callback.start();
                }
                Logger.infoTag("QdpBigger", "updateVideoParamses result = "+result);
                return result;
            }
            return 0;
        }
        result = -7;
        Logger.infoTag("QdpBigger", "updateVideoParamses failed ");
        return result;
    }

    /**
     * Applies a new output size to the registered decoder without another setup or start; nothing
     * happens when no decoder is registered.
     */
    public static void videoParamsSetting(int width, int height) {
        if (ConnectJniUtil.callback != null) {
            ConnectJniUtil.callback.setSize(width, height);
        }
    }
}
