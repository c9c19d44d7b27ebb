/*
 * Static hub between the app's input and media code and QdpBigger. startConnect builds the gateway
 * and auth addresses from a ConnectConfig and starts the connection, and every send method returns
 * at once unless QdpBigger.isConnect is true. Listener fields are set by init and the setters, and
 * inbound methods such as onCursorFrame, onPngFrame and onInputData forward to them; release and
 * releaseAll clear them. Touches are kept in the shared motionPoints list and each flush sends the
 * whole batch. Mouse, touch, scroll and keyboard sends are serialized on lock, and gamepad
 * add/remove polls GamepadHandler.statesByIndex on a new thread until a result or the timeout.
 */
package app.stream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.event.TouchEventView;

import callback.GamepadCallback;
import gamepad.GamepadHandler;
import listener.BusinessListener;
import listener.DataListener;
import listener.MediaListener;
import app.log.Logger;
import app.media.AudioRecorder;
import model.config.ConnectConfig;
import model.config.GamepadResult;
import app.desktop.KeyCodeMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ConnectJniUtil {
    /**
     * Most recent cursor bitmap that decoded in onCursorFrame; it is reused when a later cursor
     * frame fails to decode, and releaseAll recycles it.
     */
    public static Bitmap lastBitmap;
    public static DataListener dataListener;
    public static StreamListener streamListener;
    public static VideoDecoder callback;
    public static FrameCallback frameListener;
    public static AudioRenderer session;
    public static AudioRecorder audioRecorder;
    /**
     * Monitor shared by the mouse, touch, scroll and keyboard sends so only one of these input
     * calls reaches QdpBigger at a time; it also guards the lock-key flags below.
     */
    public static final Object lock = new Object();
    public static final Map gamepadMap = new HashMap();
    /**
     * Told the connection state by QdpBigger.connectStateCallback; init hands each state on to the
     * frame listener (joined: flush, failed: error, closed: stop, that is reconnecting).
     */
    public static ConnectListener connectListener;

    public interface ConnectListener {
        void onConnected();

        void onConnectFailed(String message, int code);

        void onConnectClosed();
    }


    /**
     * Sets the decoder and frame callback for a new stream and wraps render in connectListener.
     * The audio session is created only when none exists, so after release(false) the earlier
     * session is kept into the next init.
     */
    public static void init(VideoDecoder videoDecoder, FrameCallback render) {
        callback = videoDecoder;

        if (session == null)
            session = new AndroidAudioRenderer();
        frameListener = render;
        connectListener = new ConnectListener() {
            @Override
            public void onConnected() {
                render.onFlush();
            }

            @Override
            public void onConnectFailed(String message, int code) {
                render.onError(message, code);
            }

            @Override
            public void onConnectClosed() {
                render.onStop();
            }
        };
    }

    /**
     * Synchronized on the class, like stopStream and releaseAll, so a start and a stop cannot
     * interleave. The gateway address ends up as gateway_tcp:gateway_tcp_port whichever way the
     * comparison goes; the auth address is server_adress:server_port, or an empty string when
     * server_adress is null or empty.
     */
    public static synchronized void startConnect(ConnectConfig connectConfig) {

        String tcpAddress = connectConfig.gateway_tcp + ":" + connectConfig.gateway_tcp_port;
        if (!connectConfig.gateway_tcp.equals(connectConfig.server_adress))
            tcpAddress = connectConfig.gateway_tcp + ":" + connectConfig.gateway_tcp_port;
        String authAddress = connectConfig.server_adress + ":" + connectConfig.server_port;
        if (TextUtils.isEmpty(connectConfig.server_adress))
            authAddress = "";

        // The raise writes back into connectConfig, so the caller's object changes and the log
        // line below shows the raised rate; e.g. a request of 2000 with minBitrate 3000 is sent as
        // 3000.
        if (AppConfig.limitMinBitrate) {
            int bitRate = AppConfig.minBitrate;
            if (connectConfig.bitrate < bitRate) {
                connectConfig.bitrate = bitRate;
            }
        }

        Logger.info("startConnect", "startConnect:: " + connectConfig.toString());
        // fps and bitrate are passed twice, once after the auth data and again after streamMode.
        QdpBigger.startConnection(tcpAddress, authAddress, AppConfig.connectMode, connectConfig.authenticate_mode,
                connectConfig.authenticate_data1, connectConfig.authenticate_data2,
                connectConfig.fps, connectConfig.bitrate, connectConfig.width, connectConfig.height,
                true, AppConfig.streamMode,
                connectConfig.fps, connectConfig.bitrate,
                AppConfig.decodeMode, AppConfig.encodeMode,
                connectConfig.isEvraLia, connectConfig.internalData, MouseVisibilityConfig.cursorMode,
                AppConfig.customDesktop, AppConfig.remoteCursorEnabled, AppConfig.audioMode, AppConfig.audioFormat,
                connectConfig.audioCount, AppConfig.platform.val);
    }

    /**
     * Creates and starts a recorder only when none exists, so repeated calls leave the first
     * recorder running; it always returns true.
     */
    public static boolean startAudio() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
            audioRecorder.start();
        }
        return true;
    }

    /**
     * Not gated on isConnect, so a stop is sent even after the connection has dropped.
     */
    public static synchronized void stopStream() {
        QdpBigger.RayStreamStop();
    }

    /**
     * The field is read into a local before stopping and then cleared, so the next startAudio
     * builds a fresh recorder.
     */
    public static boolean stopAudio() {
        AudioRecorder recorder = audioRecorder;
        if (recorder != null) {
            recorder.stopRecording();
            audioRecorder = null;
        }
        return true;
    }


    public static void sendAudioData(int private_data, byte[] data) {
        if (!QdpBigger.isConnect) {
            return;
        }

        QdpBigger.sendAudioData(private_data, data);
    }


    /**
     * Calls onStart on the frame listener, not onStop; nothing happens once release has cleared
     * frameListener.
     */
    public static void notifyDisconnect() {
        if (frameListener != null) {
            frameListener.onStart();
        }
    }

    public static void release(boolean closeSession) {
        // The decoder is stopped before it is released; callback and frameListener are cleared in
        // either case, the audio session only when closeSession is true.
        if (callback != null) {
            callback.stop();
            callback.cleanup();
        }

        if (closeSession) {
            if (session != null) {
                session.stop();
                session.cleanup();
            }

            session = null;
        }

        // connectListener goes too, so init must run again before a new stream has a decoder,
        // frame listener or connect listener.
        callback = null;
        frameListener = null;
        connectListener = null;
    }


    /** Camera requests from the native side: type 0 closes, 1 front, other values the back camera. */
    public static void notifyStreamEvent(int cameraType, int width, int height) {
        if (streamListener != null) {
            streamListener.onTouchUp(cameraType, width, height);
        }
    }

    /**
     * Tells the stream listener to release but keeps the reference; releaseAll clears it
     * afterwards. Always returns true.
     */
    public static boolean stopStreamListener() {
        if (streamListener != null) {
            streamListener.onRelease();
        }
        return true;
    }

    public static int getPingTime() {
        return QdpBigger.getNetworkDelay();
    }

    public static int getVideoBitrate() {
        return QdpBigger.getVideoBitrate();
    }

    /**
     * One MotionData per pointer still down, in the order they went down; every flush sends the
     * whole list, so each send carries the current state of all fingers.
     */
    public static ArrayList motionPoints = new ArrayList<>();

    /**
     * x and y are the video coordinates of the pointer that went down or up; for moves the method
     * converts each tracked pointer's position itself through touchEventView.
     */
    public static void handleTouchEvent(MotionEvent motionEvent, int x, int y, TouchEventView touchEventView) {

        if (!QdpBigger.isConnect) {
            return;
        }

        int action = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();
        int pointId = motionEvent.getPointerId(actionIndex);
        Logger.infoTagIfVerbose("ConnectJniUtil", "ACTION_MOVE" + pointId);
        MotionData currentMotionData = null;
        int input;
        switch (action) {
            case MotionEvent.ACTION_UP: //最后一个点抬起
            case MotionEvent.ACTION_POINTER_UP: {//还有点按住
                // An up for a pointer that is not tracked is ignored. A tracked point is first
                // sent as a move to its final position and then as an up at the same place, so the
                // release is reported where the finger left.
                currentMotionData = findMotionPoint(pointId);
                if (currentMotionData == null) {
                    return;
                }
                input = MotionEvent.ACTION_MOVE;
                currentMotionData.setAction(input);
                currentMotionData.setX(x);
                currentMotionData.setY(y);
                flushMotionPoints();

                input = MotionEvent.ACTION_UP;
                currentMotionData.setAction(input);
                currentMotionData.setX(x);
                currentMotionData.setY(y);
                flushMotionPoints();

                // The point is removed only after both flushes so the up is part of a batch; a
                // final ACTION_UP also clears any points left over.
                motionPoints.remove(currentMotionData);
                if (action == MotionEvent.ACTION_UP) {
                    motionPoints.clear();
                }
                break;
            }
            case MotionEvent.ACTION_DOWN://第一个点按下
            case MotionEvent.ACTION_POINTER_DOWN://放其他点
                // The finger id is actionIndex + 1, so the first finger down gets 1; the pointer
                // id is stored apart to find the point later. After the down is flushed the stored
                // action becomes move, so later flushes report this finger as moving.
                currentMotionData = new MotionData(actionIndex + 1, pointId, MotionEvent.ACTION_DOWN, x, y);
                motionPoints.add(currentMotionData);
                flushMotionPoints();
                input = MotionEvent.ACTION_MOVE;
                currentMotionData.setAction(input);
                break;
            case MotionEvent.ACTION_MOVE://移动
                // Tracked points whose pointer is missing from this event (index -1) keep their
                // previous action and position but are still sent in the batch.
                for (Object motionPoint : motionPoints) {
                    currentMotionData = (MotionData) motionPoint;
                    int i = motionEvent.findPointerIndex(currentMotionData.getPointId());
                    if (i == -1) {
                        continue;
                    }
                    currentMotionData.setAction(MotionEvent.ACTION_MOVE);
                    currentMotionData.setX(touchEventView.toVideoX(motionEvent.getX(i)));
                    currentMotionData.setY(touchEventView.toVideoY(motionEvent.getY(i)));
                }
                flushMotionPoints();
                break;
            default:
                break;
        }
    }


    /**
     * Builds parallel arrays with one entry per tracked point and sends them in one winTouch call;
     * nothing is sent for an empty list. Pressure and contact size are fixed at 10 for every
     * point.
     */
    public static void flushMotionPoints() {
        if (!QdpBigger.isConnect) {
            return;
        }
        if (motionPoints.size() == 0)
            return;

        int size = motionPoints.size();

        int[] actions = new int[size];
        long[] ids = new long[size];
        short[] xList = new short[size];
        short[] yList = new short[size];
        short[] pressures = new short[size];
        short[] contactSizes = new short[size];

        for (int i = 0; i < motionPoints.size(); i++) {
            MotionData motionData = (MotionData) motionPoints.get(i);
            int a = MotionData.convertAction(motionData.getAction());
            actions[i] = a;
            ids[i] = motionData.getFingerId();

            // The cast to short comes before clamping, so e.g. 40000 wraps to -25536 and is then
            // clamped to 0; within range, with videoWidth 1920 an x of 2000 becomes 1919 and -5
            // becomes 0.
            xList[i] = (short) motionData.getX();
            if (xList[i] < 0)
                xList[i] = 0;
            else if (xList[i] >= AppConfig.videoWidth)
                xList[i] = (short) (AppConfig.videoWidth - 1);

            yList[i] = (short) motionData.getY();
            if (yList[i] < 0)
                yList[i] = 0;
            else if (yList[i] >= AppConfig.videoHeight)
                yList[i] = (short) (AppConfig.videoHeight - 1);

            pressures[i] = (short) 10;
            contactSizes[i] = (short) 10;
        }

        Logger.infoTagIfVerbose("ConnectJniUtil", "sendMotionData" + motionPoints);
        QdpBigger.winTouch(false, actions, ids.length, ids, xList, yList,
                pressures, contactSizes);
    }

    /**
     * Lock-key state toggled by sendKeyboardEventAsync on key down and sent with each keyboard
     * event; this class only reads commandDown and macVirtualKey.
     */
    public static boolean numLockOn = false;
    public static boolean capsLockOn = false;
    public static boolean scrollLockOn = false;
    public static boolean commandDown = false;
    public static boolean macVirtualKey = false;


    /**
     * Unless shouldSkipMouseMove says otherwise, the pointer is first moved to the given position,
     * normalized or plain per absoluteButton, so the release lands there; then state 8 is sent.
     * The nested calls take lock again, which is reentrant in Java, so they do not block.
     */
    public static void sendMouseButtonUp(boolean absoluteButton, boolean absoluteMouse, int absoluteMouseX,
                                         int absoluteMouseY, byte button) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            Logger.infoIfVerbose("sendMouseAbsoluteButtonUp  deltaX=" + absoluteMouseX + "  deltaY=" + absoluteMouseY
                    + "  mouseButton=" + button);
            if (!AppConfig.shouldSkipMouseMove()) {
                if (absoluteButton)
                    sendNormalizedMouseMove(absoluteMouse, absoluteMouseX, absoluteMouseY, 0, 0);
                else
                    sendMouseMove(absoluteMouse, absoluteMouseX, absoluteMouseY, 0.0f, 0.0f);

                sendMouseButton((byte) 8, button);
                return;
            }
            sendMouseButton((byte) 8, button);
        }
    }


    /**
     * Same order as sendMouseButtonUp (move first unless skipped), but sends state 7 for a press.
     */
    public static void sendMouseButtonDown(boolean absoluteButton, boolean absoluteMouse, int absoluteMouseX,
                                           int absoluteMouseY, byte button) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {

            Logger.infoIfVerbose("sendMouseAbsoluteButtonDown  deltaX=" + absoluteMouseX + "  deltaY=" + absoluteMouseY
                    + "  mouseButton=" + button);

            if (!AppConfig.shouldSkipMouseMove()) {
                if (absoluteButton)
                    sendNormalizedMouseMove(absoluteMouse, absoluteMouseX, absoluteMouseY, 0, 0);
                else
                    sendMouseMove(absoluteMouse, absoluteMouseX, absoluteMouseY, 0.0f, 0.0f);
                sendMouseButton((byte) 7, button);
                return;
            }
            sendMouseButton((byte) 7, button);
        }
    }

    /**
     * Unlike sendMouseMove this does not take lock; x and y go through unchanged with the current
     * mouseMode and absoluteMouse sent as 1 or 0.
     */
    public static void sendNormalizedMouseMove(boolean absoluteMouse, int x, int y, int originalX, int originalY) {
        if (!QdpBigger.isConnect) {
            return;
        }
        QdpBigger.RayStreamSendNormalizationMouseMove(x, y, originalX, originalY,
                MouseVisibilityConfig.mouseMode, (byte) (absoluteMouse ? 1 : 0));
    }

    public static void sendTextData(int privateData, byte[] data) {
        if (!QdpBigger.isConnect) {
            return;
        }
        QdpBigger.sendTextData(data, privateData);
    }

    public static void sendVideoData(int private_data, byte[] data, int dataLen) {
        if (!QdpBigger.isConnect) {
            return;
        }
        QdpBigger.sendVedioData(private_data, data, dataLen);
    }

    public static void startData() {
        if (!QdpBigger.isConnect) {
            return;
        }
        QdpBigger.startData();
    }

    /**
     * Not gated on isConnect, so it can be sent after the connection has dropped.
     */
    public static void stopData() {
        QdpBigger.stopData();
    }

    /**
     * Non-PNG cursors on Windows go through BitmapUtils with the hotspot; Mac or PNG cursors go
     * through BitmapFactory. Non-PNG cursors on any other platform are ignored.
     */
    public static void onCursorFrame(byte[] bytes, int dataLen, int width, int height, int hot_x, int hot_y, int x,
                                     int y, int isShow, boolean isPng) {

        Logger.info("TAG", "showCursor=" + isShow + " len=" + dataLen + " width=" + width + " height="
                + height + " x=" + x + " y=" + y + " serverType=" + AppConfig.platform + " isPng=" +
                isPng);


        if ((AppConfig.platform == PlatformType.WIN && !isPng)) {
            Bitmap bitmap = null;

            // isShow 1 and 2 both draw, but only 1 passes visible true to onFrame; the fixed
            // custom cursor case forces 2.
            if (isShow == 1 || isShow == 2) {
                boolean isClear;
                if (!AppConfig.localCursorEnabled && AppConfig.customCursor && AppConfig.fixedCursor) {

                    bitmap = BitmapUtils.createBitmap(bytes, dataLen, width, height, hot_x, hot_y);
                    isShow = 2;
                } else {
                    bitmap = BitmapUtils.createBitmap(bytes, dataLen, width, height, hot_x, hot_y);
                }

                // A failed decode falls back to the previous bitmap with isClear false, unless
                // keepEmptyCursor is set, in which case the null bitmap is sent with isClear true.
                if (bitmap != null) {
                    lastBitmap = bitmap;
                    isClear = true;
                } else if (!AppConfig.keepEmptyCursor) {
                    bitmap = lastBitmap;
                    isClear = false;
                } else {
                    isClear = true;
                }

                int scaleX = x;
                int scaley = y;
                // Position is scaled only when the frame carried image data, e.g. mouseScale 1.5
                // turns x 100 into 150; with dataLen 0 the raw position is used.
                if (dataLen > 0) {
                    scaleX = (int) (x * AppConfig.mouseScale);
                    scaley = (int) (AppConfig.mouseScale * y);
                }

                if (frameListener != null) {
                    frameListener.onFrame(bitmap, scaleX, scaley, true, isShow == 1, isClear);
                }
            } else if (frameListener != null && isShow == 0) {
                // 按配置决定是否通知隐藏光标
                boolean needHide;
                // isShow 0 sends a hide frame only when the config asks for it; otherwise nothing
                // reaches the listener. Other isShow values send nothing.
                if (AppConfig.cursorModeEnabled) {
                    needHide = AppConfig.hideCursorInMode;
                } else {
                    needHide = AppConfig.hideCursor || AppConfig.forceHideCursor;
                }
                if (needHide) {
                    frameListener.onFrame(null, x, y, false, false, true);
                }
            }
        } else if (AppConfig.platform == PlatformType.MAC || isPng) {
            Bitmap bitmap = null;
            // Decoding reads the whole array rather than dataLen bytes and is skipped when the
            // array is shorter than dataLen.
            if (bytes != null && bytes.length >= dataLen) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

            boolean isClear = false;
            if (bitmap != null) {
                lastBitmap = bitmap;
                isClear = true;
            } else {
                // On failure the last bitmap is reused with isClear left false; this path has no
                // keepEmptyCursor check.
                bitmap = lastBitmap;
            }

            int scaleX = x;
            int scaleY = y;
            if (dataLen > 0) {
                float scale = AppConfig.mouseScale;
                scaleX = (int) (x * scale);
                scaleY = (int) (scale * y);
            }

            if (frameListener != null) {
                frameListener.onFrame(bitmap, scaleX, scaleY, true, isShow == 1, isClear);
            }
        }
    }

    /**
     * Decodes the whole array, ignoring dataLen, and hands the result to the listener even when
     * BitmapFactory returns null for data it cannot decode.
     */
    public static void onPngFrame(byte[] bytes, int dataLen) {
        if (dataListener != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outConfig = Bitmap.Config.ARGB_8888;

            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            dataListener.onBitmapReceived(decoded);
        }
    }

    public static void setStreamPaused(boolean paused) {
        if (streamListener != null) {
            streamListener.onPause(paused);
        }
    }

    /**
     * Always returns true, whether or not a listener is set.
     */
    public static boolean onStreamInfo(int type, int value, int extra) {
        if (streamListener != null) {
            streamListener.onStreamInfo(type, value, extra);
        }
        return true;
    }

    public static void setVideoSwitchData(byte[] bytes, int dataLen) {
        if (!QdpBigger.isConnect) {
            return;
        }
        QdpBigger.setVideoDataSwitch(bytes, dataLen);
    }

    public static void setVideoBitrateRange(int minBitrate, int maxBitrate) {
        if (!QdpBigger.isConnect) {
            return;
        }
        Logger.infoArgs("ConnectJniUtil", "setVedioBitrateRange minBitRate=", minBitrate, " maxBitRate=",
                maxBitrate);
        QdpBigger.setVedioBitrateRange(minBitrate, maxBitrate);
    }

    /**
     * Not gated on isConnect, unlike most calls here; the same holds for resetGateway.
     */
    public static void setCaptureRate(int rate) {
        QdpBigger.setCaptureRate(rate);
    }

    public static void resetGateway(String gateway) {
        QdpBigger.RayStreamResetGateway(gateway);
    }

    public static void setQingJiaoBussinessListener(BusinessListener listener) {
    }

    public static void sendVideoSettings(int frameRate, int bitrate, int streamMode) {
        if (!QdpBigger.isConnect) {
            return;
        }
        Logger.infoArgs("ConnectJniUtil", "sendVideoSettings fps=", frameRate, " bitRate=", bitrate);
        QdpBigger.sendVideoSettings(frameRate, bitrate);
    }

    public static void setRayStreamDataListener(DataListener listener) {
        dataListener = listener;
    }

    /**
     * Calls dataListener without a null check, so setRayStreamDataListener must have run and
     * releaseAll must not have run since.
     */
    public static void setClipData(String text) {
        dataListener.onClipboardReceived(text);
    }

    public static void sendClipText(byte[] strBytes, int length) {
        if (!QdpBigger.isConnect) {
            return;
        }
        QdpBigger.sendClipText(strBytes, length);
    }


    public static void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    public static void onInputData(byte[] data, int dataLen) {
        if (dataListener != null) {
            dataListener.onUrlReceived(data, dataLen);
        }
    }

    public static void onOutputData(byte[] data, int dataLen) {
        if (dataListener != null) {
            dataListener.onBinaryReceived(data, dataLen);
        }
    }

    public static void setRayStreamMediaListener(MediaListener listener) {
    }


    /**
     * Order: stop audio, let the stream listener release, stop the stream, then recycle the cached
     * cursor bitmap and drop the data and stream listeners. callback and frameListener are left
     * for release to clear.
     */
    public static synchronized void releaseAll() {
        stopAudio();
        stopStreamListener();
        stopStream();
        Bitmap bitmap = lastBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
        setRayStreamMediaListener(null);
        dataListener = null;
        streamListener = null;
    }

    /**
     * Polls statesByIndex without sleeping until a result for the id appears or timeout ms pass,
     * with the timeout capped at 10000; a null callback or negative timeout returns with no
     * callback. A result is reported with its own id and flag, a success adds the id to devices,
     * and the entry is removed so later waits do not see it. On timeout the callback reports
     * failure for the requested id.
     */
    public static void waitGamepadAdded(long gamepadId, GamepadCallback gamepadCallback, int timeout) {
        if(gamepadCallback == null || timeout<0){
            return;
        }
        if(timeout> 10000){
            timeout = 10000;
        }
        long sendTime = System.currentTimeMillis();
        long maxTime = sendTime + timeout;
        while (maxTime > System.currentTimeMillis()) {
            GamepadResult gamepadResult = (GamepadResult) GamepadHandler.statesByIndex.get(gamepadId);
            if(gamepadResult!=null){

                gamepadCallback.onResult(gamepadResult.getGamepadId(),gamepadResult.isSuccess());
                if(gamepadResult.isSuccess()) {
                    GamepadHandler.devices.add(Long.valueOf(gamepadId));
                }
                Logger.infoArgs("ConnectJniUtil", "sendGamePadAddByGamepadId-callback-success ", gamepadId+",耗时（ms）"+(System.currentTimeMillis() - sendTime));
                GamepadHandler.statesByIndex.remove(Long.valueOf(gamepadId));
                return;
            }
        }
        Logger.infoArgs("ConnectJniUtil", "sendGamePadAddByGamepadId-callback-fail", gamepadId);
        gamepadCallback.onResult(gamepadId,false);
    }
    /**
     * Same polling as waitGamepadAdded, but a successful result removes the id from devices
     * instead of adding it.
     */
    public static void waitGamepadRemoved(long gamepadId, GamepadCallback gamepadCallback, int timeout) {
        if(gamepadCallback == null || timeout<0){
            return;
        }
        if(timeout> 10000){
            timeout = 10000;
        }
        long sendTime = System.currentTimeMillis();
        long maxTime = sendTime + timeout;
        while (maxTime > System.currentTimeMillis()) {
            GamepadResult gamepadResult = (GamepadResult) GamepadHandler.statesByIndex.get(gamepadId);
            if(gamepadResult!=null){
                gamepadCallback.onResult(gamepadResult.getGamepadId(),gamepadResult.isSuccess());
                if(gamepadResult.isSuccess()) {
                    GamepadHandler.devices.remove(Long.valueOf(gamepadId));
                }

                Logger.infoArgs("ConnectJniUtil", "sendGameRemoveByGamepadId-callback-success ", gamepadId+",耗时（ms）"+(System.currentTimeMillis() - sendTime));
                GamepadHandler.statesByIndex.remove(Long.valueOf(gamepadId));
                return;
            }
        }
        Logger.infoArgs("ConnectJniUtil", "sendGamePadRemoveByGamepadId-callback-fail", gamepadId);
        gamepadCallback.onResult(gamepadId,false);
    }

    /**
     * Sends the request, then waits on a new thread so the caller is not blocked; while not
     * connected nothing is sent and the callback never runs.
     */
    public static void addGamepad(long gamepadId, GamepadCallback gamepadCallback, int timeout) {
        if (!QdpBigger.isConnect) {
            return;
        }
        Logger.infoArgs("ConnectJniUtil", "sendGamePadAddByGamepadId", gamepadId);
        QdpBigger.sendGamePadAddByGamepadId(gamepadId);

        new Thread(() -> waitGamepadAdded(gamepadId,gamepadCallback,timeout)).start();
    }
    public static void removeGamepad(long gamepadId, GamepadCallback gamepadCallback, int timeout) {
        if (!QdpBigger.isConnect) {
            return;
        }
        Logger.infoArgs("ConnectJniUtil", "sendGamePadRemoveByGamepadId", gamepadId);
        QdpBigger.sendGamePadRemoveByGamepadId(gamepadId);
        Logger.infoArgs("ConnectJniUtil", "sendGamePadRemoveByGamepadId-removeDevice", gamepadId);
        // The input device entry, keyed by the id as a string, is dropped right away, before any
        // result arrives.
        GamepadHandler.inputDevices.remove("" + gamepadId);

        new Thread(() -> waitGamepadRemoved(gamepadId,gamepadCallback,timeout)).start();
    }

    public static void updateGamePad(int gamepadIndex) {
        if (!QdpBigger.isConnect) {
            return;
        }
        Logger.infoArgs("ConnectJniUtil", "sendGamePadUpdate", gamepadIndex);
        QdpBigger.sendGamePadUpdate(gamepadIndex);
    }

    public static void sendGamePadEvent(int gamepadIndex, int buttons, byte leftTrigger, byte rightTrigger,
                                        short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        if (!QdpBigger.isConnect) {
            return;
        }
        // With autoGamepad, mask 4096 while no index is set sends an update for index 1 before
        // this event and records index 1, so later events skip this step.
        if(AppConfig.autoGamepad) {
            if (buttons == 4096 && GamepadHandler.index <= 0) {
                updateGamePad(1);
                GamepadHandler.index = 1;
                Logger.infoArgs("ConnectJniUtil", "sendGamePadEvent-sendGamePadUpdate-Default", 1);
            }
        }
        QdpBigger.sendGamePadEvent(gamepadIndex, buttons, leftTrigger, rightTrigger, leftStickX, leftStickY,
                rightStickX, rightStickY);
    }

    public static void sendGamePadEventByGamepadId(long gamepadId, int buttons, byte leftTrigger, byte rightTrigger,
                                                   short leftStickX, short leftStickY, short rightStickX,
                                                   short rightStickY) {
        if (!QdpBigger.isConnect) {
            return;
        }
        // Ids of zero or below are rejected before anything is sent.
        if(gamepadId<=0){
            Logger.verbose("ConnectJniUtil", "sendGamePadEventByGamepadId gamepadId 不能小于等于0  gamepadId=",gamepadId);
            return;
        }
        // With autoGamepad, mask 4096 adds an id not yet in devices and mask 128 removes a known
        // one, each with a 2000 ms wait that only logs the result; the event itself is sent right
        // after the request, before any result comes back.
        if (AppConfig.autoGamepad) {
            if (buttons == 4096) {
                if(!GamepadHandler.devices.contains(gamepadId)) {
                    addGamepad(gamepadId, new GamepadCallback() {
                        @Override
                        public void onResult(long gamepadId, boolean success) {
                            Logger.verbose("ConnectJniUtil", "sendGamePadEventByGamepadId-add gamepadId=", gamepadId + ",success=" + success);
                        }
                    }, 2000);
                    Logger.verbose("ConnectJniUtil", "sendGamePadEventByGamepadId-Default gamepadId=", gamepadId);
                }
            }else if (buttons == 128) {
                if(GamepadHandler.devices.contains(gamepadId)) {
                    removeGamepad(gamepadId, new GamepadCallback() {
                        @Override
                        public void onResult(long gamepadId, boolean success) {
                            Logger.verbose("ConnectJniUtil", "sendGamePadEventByGamepadId-remove gamepadId=", gamepadId + ",success=" + success);
                        }
                    }, 2000);
                    Logger.verbose("ConnectJniUtil", "sendGamePadEventByGamepadId-Default gamepadId=", gamepadId);
                }
            }
        }
        QdpBigger.sendGamePadEventByGamepadId(gamepadId, buttons, leftTrigger, rightTrigger, leftStickX, leftStickY,
                rightStickX, rightStickY);
    }

    public static void sendMobileScroll(int p1, int p2, int p3) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            QdpBigger.sendMobileScroll(p1, p2, p3);
        }
    }

    public static void sendTouchEvent(int type, int x, int y, int direction) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            QdpBigger.sendTouchEvent(type, x, y, direction);
        }
    }

    public static void sendKeyboardKey(int type, byte keyCode, int modifiers) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            QdpBigger.mobileSendKeyboard(type, keyCode, modifiers);
        }
    }

    /**
     * Float deltas are cut toward zero by the int casts, e.g. 2.7 becomes 2 and -2.7 becomes -2.
     */
    public static void sendMouseMove(boolean absoluteMouse, float deltaX, float deltaY, float originalDeltaX, float originalDeltaY) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            QdpBigger.RayStreamSendMouseMove((int) deltaX, (int) deltaY, (int) originalDeltaX, (int) originalDeltaY,
                    MouseVisibilityConfig.mouseMode, (byte) (absoluteMouse ? 1 : 0));
        }
    }

    public static void sendMouseWheel(byte amount) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            QdpBigger.RayStreamSendMouseWheel(amount);
        }
    }

    public static void sendMouseButton(byte state, byte button) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            // 7 为按下，8 为抬起
            QdpBigger.RayStreamSendMouseButton(state == 7, button);
        }
    }


    /**
     * Same call as sendMouseButton but takes the pressed flag directly instead of the 7/8 state
     * code.
     */
    public static void sendMouseButtonState(boolean pressed, byte button) {
        if (!QdpBigger.isConnect) {
            return;
        }
        synchronized (lock) {
            QdpBigger.RayStreamSendMouseButton(pressed, button);
        }
    }

    /**
     * Passes -1 as keyCodeString, so the extended-key check against 160 in sendKeyboardEventAsync
     * never matches on this path.
     */
    public static void sendKeyboardEvent(short keyCode, byte keyMap, byte modifier) {
        if (!QdpBigger.isConnect) {
            return;
        }
        sendKeyboardEventAsync(keyCode, keyMap, modifier, (short) -1);
    }

    /**
     * Linear search returning the first point with this pointer id; logs an error and returns null
     * when the pointer is not tracked.
     */
    public static MotionData findMotionPoint(int pointer) {
        MotionData motionData = null;
        for (int i = 0; i < motionPoints.size(); i++) {
            if (((MotionData) motionPoints.get(i)).pointId == pointer) {
                motionData = (MotionData) motionPoints.get(i);
                return motionData;
            }
        }
        Logger.error("ConnectJniUtil", "currentMotionData == null");
        return null;
    }

    /**
     * Queues the send on TaskRunner so the caller returns at once; isConnect is checked only when
     * queuing, not when the task runs. keyMap 3 means key down, any other value key up.
     */
    public static void sendKeyboardEventAsync(
            final short keyCode, final byte keyMap, final byte modifier, final short keyCodeString) {
        if (!QdpBigger.isConnect) {
            return;
        }


        TaskRunner.get().execute(new Runnable() {
            public void run() {
                synchronized (lock) {
                    boolean keyDown;
                    keyDown = keyMap == 3;

                    boolean isScrollLockPressed;
                    boolean controlKeyPressed;
                    boolean altKeyPressed;

                    if (keyDown) {
                        // Windows 虚拟键码：144 Num Lock，20 Caps Lock，145 Scroll Lock
                        boolean keyValid = keyCode == 20;
                        if (keyCode == 144)
                            numLockOn = !numLockOn;

                        if (keyValid)
                            capsLockOn = !capsLockOn;

                        keyValid = keyCode == 145;
                        if (keyValid)
                            scrollLockOn = !scrollLockOn;
                    }
                    // Snapshot of commandDown taken inside lock; the Mac path sends it as the
                    // command flag.
                    boolean commandWas = commandDown;

                    isScrollLockPressed = false;
                    controlKeyPressed = false;
                    altKeyPressed = false;
                    boolean metaKeyPressed = false;

                    int keyModifier;
                    // Bits 1, 2, 4 and 8 of modifier set the four pressed flags in that order,
                    // e.g. modifier 6 sets control and alt only.
                    if ((keyModifier = modifier & 1) > 0)
                        isScrollLockPressed = true;
                    if ((keyModifier = modifier & 2) > 0)
                        controlKeyPressed = true;
                    if ((keyModifier = modifier & 4) > 0)
                        altKeyPressed = true;
                    if ((keyModifier = modifier & 8) > 0)
                        metaKeyPressed = true;

                    Logger.infoIfVerbose("sendKeyboard  nLock=" + numLockOn + "  cLock=" + capsLockOn +
                            " sLock=" + scrollLockOn);


                    if (AppConfig.platform == PlatformType.MAC) {
                        short realKeyCode = KeyCodeMapper.toMacKeyCode(keyCode, keyCodeString);

                        Logger.verbose("ConnectJniUtil", "macSendKeyboard  keyCode=",
                                realKeyCode, " modifiers=", modifier, " command=",
                                commandWas, " macIsVirtureKey=", macVirtualKey);

                        // Keys that toKeyCode maps to -1 are dropped without sending anything.
                        if (realKeyCode == -1) {
                            return;
                        }

                        QdpBigger.RayStreamSendMacKeyboard(keyDown,
                                capsLockOn, isScrollLockPressed, controlKeyPressed,
                                altKeyPressed, commandWas, false,
                                false, metaKeyPressed, realKeyCode);
                    } else {
                        boolean isSettingsButData = false;
                        // With extendedKeyEnabled, a keyCodeString of 160 marks the key as
                        // extended; otherwise the flag stays false.
                        if (MouseVisibilityConfig.extendedKeyEnabled) {
                            if (keyCodeString == 160)
                                isSettingsButData = true;
                        }
                        Logger.infoTagIfVerbose("ConnectJniUtil", "win/android sendKeyboard  keyCode="
                                + keyCode + " isDown= " + keyDown
                                + "  extended=" + isSettingsButData + " modifiers=" + modifier);

                        QdpBigger.RayStreamSendKeyboard(keyDown, isScrollLockPressed, controlKeyPressed,
                                altKeyPressed, isSettingsButData, keyCode, numLockOn, capsLockOn,
                                scrollLockOn);
                    }
                }
            }
        });
    }


}
