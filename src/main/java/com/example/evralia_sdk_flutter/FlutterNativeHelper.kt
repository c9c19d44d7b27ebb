/*
 * Carries proxy task events from native code to Flutter and hands Flutter calls to native
 * handlers. initProxy creates the proxy and the ray-file objects and registers this object as the
 * proxy's listener. The onTask callbacks then open or close local HTTP services, post port changes
 * through EventBus, and forward status to Flutter. handleFlutterCall lets EvraLiaFlutterBridge
 * claim a call first and passes the rest to FlutterMethodRouter. Every outgoing message goes
 * through sendToFlutterWithCallback. Many senders read FlutterMethodRouter.devicecode or sdnId, so
 * they depend on connectRemote having run.
 */
package com.example.evralia_sdk_flutter

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.zalbero.sdk.cn.config.AppConfig
import org.greenrobot.eventbus.EventBus
import events.MessageEvent
import app.log.Logger
import settings.AppState
import settings.PermissionType
import app.vibration.ThreadDispatcher
import utils.NativeToFlutter

/**
 * Holds the native-to-Flutter bridge state. initProxy must run before any listener callback or any
 * method that touches evraLiaProxy or evraliaRayFile; otherwise the lateinit access throws.
 */
object FlutterNativeHelper : TaskEventListener {

    var TAG = "FlutterAndNativeHelper"
    @JvmField
    val instance = this
    private lateinit var evraLiaProxy: EvraLiaProxy
    private lateinit var evraliaRayFile: EvraLiaRayFile


    /**
     * Calls the channel on the caller's thread; sendToFlutterWithCallback uses it only after
     * moving to the main thread.
     */
    fun invokeChannel(method: String, arguments: Any, callback: NativeToFlutter.FlutterCallback?) {
        NativeToFlutter.get().callFlutterWithCallback(method, arguments, callback)
    }

    fun recordUserConnectSettings(params: String) {
        sendToFlutter("recordUserConnectSettings", params)
    }

    /**
     * Battery level (percent, -1 while unknown) and charging state from the sticky
     * ACTION_BATTERY_CHANGED broadcast; MainActivity polls it every second.
     */
    fun sendBatteryToFlutter() {
        // The poll's timer thread only posts; the battery is read on the main thread.
        if (!ThreadDispatcher.isMainThread()) {
            ThreadDispatcher.runOnMainThread { sendBatteryToFlutter() }
            return
        }
        val context = AppConfig.context ?: return
        // Passing a null receiver registers nothing and only returns the current sticky battery
        // intent, which can be null.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
        val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        // Level 37 with scale 50 gives 37*100/50 = 74, using integer division. A missing intent, a
        // negative level or a non-positive scale gives -1.
        sendToFlutter("battery", hashMapOf("level" to (if (level < 0 || scale <= 0) -1 else level * 100 / scale), "isCharging" to charging))
    }

    fun onTimerPerSecond() {
        sendToFlutter("onTimerPerSecond", HashMap<String, Any>())
    }

    fun setPrivateMode(switch: Int) {
        Logger.info(TAG, "flutter-------openEvraliaPrivateMode switch=${switch}")
        sendToFlutter("openEvraliaPrivateMode", arrayListOf(FlutterMethodRouter.devicecode, switch))
    }

    fun reportLinkError() {
        Logger.info(TAG, "flutter-------reportEvraliaLinkError")
        // Shares the reportConnectionFailure method with reportConnectionInterruptedError; only
        // the second list element differs, 3 here and 4 there.
        sendToFlutter("reportConnectionFailure", arrayListOf(FlutterMethodRouter.devicecode, 3))
    }

    fun reportFunctionUsage(functionId: Int) {
        Logger.info(TAG, "evraliaClarity")
        sendToFlutter("functionReport", arrayListOf(FlutterMethodRouter.devicecode, functionId))
    }

    /**
     * reboot, taskmanager, ctrlAltDel and lock each also report usage with PERMISSION_TYPE_28;
     * shutdown sends its message alone.
     */
    fun sendReboot() {
        sendToFlutter("reboot", FlutterMethodRouter.devicecode)
        FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_28)
    }

    fun sendShutdown() {
        sendToFlutter("shutdown", FlutterMethodRouter.devicecode)
    }

    fun sendTaskManager() {
        sendToFlutter("taskmanager", FlutterMethodRouter.devicecode)
        FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_28)
    }

    fun sendCtrlAltDel() {
        sendToFlutter("ctrlAltDel", FlutterMethodRouter.devicecode)
        FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_28)
    }

    fun sendLock() {
        sendToFlutter("lock", FlutterMethodRouter.devicecode)
        FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_28)
    }

    fun stopEvralia() {
        Logger.info(TAG, "evraliaStop, ${FlutterMethodRouter.sdnId}")
        sendToFlutter("closeRemote", FlutterMethodRouter.sdnId)
    }

    fun setFocusRelay(isChecked: Boolean) {
        val map = mapOf(
            "targetDeviceId" to FlutterMethodRouter.devicecode,
            "sdnId" to FlutterMethodRouter.sdnId,
            "focusRelayState" to isChecked
        )
        // Parses sdnId as hex, so an empty or non-hex id throws NumberFormatException before
        // anything is sent to Flutter.
        evraLiaProxy.setFocusRelay(FlutterMethodRouter.sdnId.toLong(16), isChecked)
        Logger.info(TAG, "setFocusRelay $isChecked, ${FlutterMethodRouter.sdnId}")
        sendToFlutter("setFocusRelay", map)
    }

    fun setFocusRelayForSdn(isChecked: Boolean, sdnId: String) {
        // Unlike setFocusRelay, this only updates the proxy for the given id and sends nothing to
        // Flutter.
        evraLiaProxy.setFocusRelay(sdnId.toLong(16), isChecked)
    }

    fun createGoogleSubscription(params: Any) {
        sendToFlutter("createGoogleSubscription", params)
        Logger.info(TAG, "===============createGoogleSubscription " + params)
    }

    fun restoreGooglePay(params: Any) {
        Logger.info(TAG, "===============restoreGooglePay " + params)
        sendToFlutter("restoreGooglePay", params)
    }

    fun sendGooglePaySuccess(params: Any) {
        Logger.info(TAG, "===============googlePaySuccess " + params)
        sendToFlutter("googlePaySuccess", params)
    }

    fun sendGoogleOfferPay(params: Any) {
        Logger.info(TAG, "googleOfferPay" + params)
        sendToFlutter("googleOfferPay", params)
    }

    fun reportConnectionInterruptedError() {
        Logger.info(TAG, "flutter-------reportConnectionInterruptedError")
        sendToFlutter("reportConnectionFailure", arrayListOf(FlutterMethodRouter.devicecode, 4))
    }

    override fun onTaskStatus(channelID: Long, status: Int, isCaptureHandler: Boolean, sdnId: String) {
        Logger.info(TAG, "--- onConnectedCallback --- handle=${channelID} status=${status} isCaptureHandle=${isCaptureHandler} sdnId=${sdnId} evraliaRayFile.mSdnId=${evraliaRayFile.mSdnId}")
        // Only status 0 sets up ports. The single HTTP service port goes to the capture or the
        // file slot, depending on isCaptureHandler, and the other slot gets 0. Both rayFilePort
        // and capturePort are then registered with the channel. Every status, including failures,
        // still reaches Flutter as proxyConnected.
        if (status == 0) {
            var port = evraLiaProxy.createHttpService(channelID, false)
            var captureLocalPort = if (isCaptureHandler) port else 0
            var fileLocalPort = if (!isCaptureHandler) port else 0
            evraliaRayFile.intLocalProxyPort(captureLocalPort, fileLocalPort, evraliaRayFile.rayFilePort)
            //添加端口用于通道传输文件
            evraLiaProxy.addSdnId(channelID, evraliaRayFile.rayFilePort)
            evraLiaProxy.addSdnId(channelID, evraliaRayFile.capturePort)
            if (isCaptureHandler) {
                //视频投屏的情况
                if (evraliaRayFile.mSdnId.isEmpty() || evraliaRayFile.mSdnId == sdnId) {
                    Logger.info(TAG, "--- onConnectedCallback reset port--- handle=${channelID}  sdnId=${sdnId} evraliaRayFile.mSdnId=${evraliaRayFile.mSdnId}")
                    var event = MessageEvent()
                    // 端口变更事件码
                    event.code = -570425345
                    event.port = port
                    EventBus.getDefault().post(event)
                }

            }
            val rayFilePort = evraliaRayFile.rayFilePort
            val capturePort = evraliaRayFile.capturePort
            Logger.infoArgs(
                TAG, "onConnectedCallback rayFilePort=$rayFilePort " +
                        "capturePort=$capturePort evraliaRayFile.mSdnId=${evraliaRayFile.mSdnId}",
                "handle=$channelID  port=$port isCaptureHandle=$isCaptureHandler"
            )
            //关键逻辑 raylinkrayfile的handle与capturehandle一致，并且打开了投屏页面去进行重连
            if (isCaptureHandler && evraliaRayFile.captureHandle == channelID) {
                if (evraliaRayFile.isOpenRayFilePage) {
                    evraliaRayFile.reconnect()
                }
            }

        }
        sendToFlutter("proxyConnected", arrayListOf(channelID, status))
    }

    override fun onTaskError(handle: Long, errType: Int) {
        Logger.info(TAG, "onSDNRouteChange handle=${handle} type=${errType}  captureHandler ${evraliaRayFile.captureHandle}")
        sendToFlutter("sdnRouteChange", arrayListOf(handle, errType))
        // Keeps the last error type for each handle; getCurrentLinkType reads it back.
        AppState.sEvraliaLinkType.put(handle, errType)
    }

    /**
     * Returns the stored type for the current captureHandle, or 1 when onTaskError has not yet
     * recorded one for that handle.
     */
    fun getCurrentLinkType(): Int {
        var linkType = AppState.sEvraliaLinkType.get(evraliaRayFile.captureHandle)
        if (linkType != null) return linkType
        return 1
    }

    override fun onTaskFinished(channelID: Long) {
        Logger.info(TAG, "flutter----------onDisConnectedCallback--- handle=${channelID} isOpenRayFilePage=${evraliaRayFile.isOpenRayFilePage}")
        // Closes the HTTP service created in onTaskStatus and disconnects the ray file for any
        // finished channel. Flutter is told only while the page is open.
        evraLiaProxy.closeHttpService(channelID)
        evraliaRayFile.disconnect()
        if (evraliaRayFile.isOpenRayFilePage) {
            sendToFlutter("proxyDisConnected", hashMapOf("handle" to channelID))
        }
    }

    override fun onTaskStarted(channelID: Long, userData: String) {
        Logger.info(TAG, "--- onTcpConnectedCallback --- handle=${channelID} userData=${userData}")
        sendToFlutter("tcpConnected", arrayListOf(channelID, userData))
    }

    override fun onTaskCancelled(channelID: Long) {
        Logger.info(TAG, "--- onTcpDisConnectedCallback --- handle=${channelID}")
        sendToFlutter("tcpDisconnected", channelID)
    }

    fun sendStatistics(params: HashMap<String, Any>) {
        // Adds deviceCode directly into the caller's map before sending it.
        params["deviceCode"] = FlutterMethodRouter.devicecode
        sendToFlutter("sumStatistics", params)
    }

    fun initProxy() {
        evraLiaProxy = EvraLiaProxy()
        evraLiaProxy.setInterface(this)
        evraliaRayFile = EvraLiaRayFile()
        evraliaRayFile.setEvraliaRayFileListener(FlutterRayFileCallback())
    }

    fun handleFlutterCall(method: String?, args: Any?, methodChannelResult: DataCallback) {
        // The bridge returns true when it handled the call; otherwise FlutterMethodRouter routes
        // it. Both paths read the lateinit fields, so initProxy must come first.
        if (EvraLiaFlutterBridge
                .handleMethodCall(method, args, evraliaRayFile, evraLiaProxy, methodChannelResult)
        ) {
            return
        }
        FlutterMethodRouter.handleMethodCall(
            evraliaRayFile,
            method,
            args,
            methodChannelResult
        )

    }

    fun sendToFlutter(method: String, arguments: Any) {
        sendToFlutterWithCallback(method, arguments, null)
    }

    fun sendToFlutterWithCallback(
        method: String,
        arguments: Any,
        callback: NativeToFlutter.FlutterCallback?
    ) {
        // On the main thread the channel is called at once. From any other thread the call is
        // posted to the main thread, so it runs after this method returns.
        if (ThreadDispatcher.isMainThread()) {
            NativeToFlutter.get().callFlutterWithCallback(method, arguments, callback)
        } else {
            ThreadDispatcher.runOnMainThread {
                invokeChannel(method, arguments, callback)
            }
        }
    }
}
