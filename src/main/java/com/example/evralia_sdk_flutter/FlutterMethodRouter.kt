/*
 * Routes method calls coming from Flutter to native handlers and keeps the peer device code and
 * sdnId of the current remote session. handleMethodCall first matches a fixed set of method names
 * handled here, then asks ControlledProvider, then FlutterPluginHelper with the current activity,
 * and calls onFinish on the DataCallback when none of them gives an answer. connectRemote fills
 * devicecode and sdnId, which FlutterNativeHelper later reads when it sends messages. setActivity
 * has to run before any route that reads the lateinit activity reference.
 */
package com.example.evralia_sdk_flutter

import android.app.Activity
import android.content.Intent
import app.desktop.ResUtils
import app.desktop.ToastUtils
import app.flutterplugin.FlutterPluginHelper
import app.flutterplugin.StringRes
import app.log.Logger
import settings.AppState
import java.lang.ref.WeakReference
import utils.ControlledProvider

object FlutterMethodRouter {


    /**
     * sdnId from the last connectRemote; resetProxyPort compares incoming ids with it and
     * FlutterNativeHelper parses it as hex.
     */
    var sdnId = ""
    /**
     * Reading this before connectRemote has run throws UninitializedPropertyAccessException.
     */
    lateinit var devicecode: String
    /**
     * Held weakly, so get() can return null and the activity-dependent routes then do nothing or
     * fall through.
     */
    private lateinit var activity: WeakReference<Activity>
    fun handleMethodCall(
        evraLiaRayFile: EvraLiaRayFile, method: String?, args: Any?,
        result: DataCallback
    ) {
        // Any exception, such as a bad cast of args or an unset activity, is printed, and
        // result then gets onFinish.
        try {
            // A null method skips these named routes but is still offered to ControlledProvider
            // and FlutterPluginHelper.
            method?.let {
                when (it) {
                    "connectRemoteDesktop" -> {
                        connectRemote(evraLiaRayFile, args)
                        result.onResult(true)
                        return
                    }

                    "resetPoxyPort" -> {
                        // An empty sdnId answers result with false.
                        if (resetProxyPort(args)) { result.onResult(false); return } //sdnId为空
                        result.onResult(true)
                        return
                    }

                    "setHostFocusRelay" -> {
                        Logger.info("FlutterToMain", "setHostFocusRelay " + args)
                        val map = args as Map<*, *>
                        val focusRelayState = map["focusRelayState"] as Boolean
                        val sdnId = map["sdnId"] as String
                        FlutterNativeHelper.setFocusRelayForSdn(focusRelayState, sdnId)
                        result.onResult(true)
                        return
                    }

                    "linkingcloseControlledServiceTip" -> {
                        ToastUtils.showToast(ResUtils.getString2(StringRes.controlled_permission_change))
                        result.onResult(true)
                        return
                    }


                    "showExitDialog" -> {
                        // A main intent in the home category brings the launcher to the front and
                        // leaves this app in the background; result gets true even when no live
                        // activity starts it.
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.get()?.startActivity(intent)

                        result.onResult(true)
                        return
                    }
                }
            }

            // A non-null value from ControlledProvider ends routing; null falls through to the
            // plugin helper.
            var controlled = ControlledProvider.get()
                .invokeControlled(method, args, activity.get())
            if (controlled != null) {
                result.onResult(controlled)
                return
            }

            var plugin = activity.get()
            if (plugin != null) {
                var flutterPlugin = FlutterPluginHelper.instance.handleMethodCall(method, args, plugin)
                if (flutterPlugin != null) {
                    result.onResult(flutterPlugin)
                    return
                }
            }
            result.onFinish()
        } catch (e: Exception) {
            e.printStackTrace()
            result.onFinish()
        }
    }

    /**
     * Resets isOpenRayFilePage and captureHandle before parsing, so a parse failure still leaves
     * them reset. A missing key reads as the text "null", which makes toInt or toLong throw, and
     * handleMethodCall catches that. The call ends by turning focus relay off, which parses the
     * new sdnId as hex.
     */
    fun connectRemote(evraliaRayFile: EvraLiaRayFile, args: Any?) {
        evraliaRayFile.isOpenRayFilePage = false
        evraliaRayFile.captureHandle = 0L
        //此处为接收connectRemoteDesktop的链接信息
        Logger.info("FlutterToMain", "connectRemote" + args)
        val map = args as Map<*, *>
        devicecode = map["peerDeviceCode"].toString()
        sdnId = map["sdnId"].toString()
        evraliaRayFile.capturePort = map["proPort"].toString().toInt()
        AppState.statusText = map["token"].toString()
        AppState.currentKey = map["serverEnv"].toString()
        // A handle that fits in 32 bits arrives as an Int, so it is read through its text.
        evraliaRayFile.captureHandle = map["handle"].toString().toLong()
        evraliaRayFile.mSdnId = sdnId
        FlutterPluginHelper.instance.applyConnectConfig(map)
        FlutterNativeHelper.setFocusRelay(false)
        AppState.ready = false
    }

    /**
     * args must be a list holding [sdnId, port]. The method returns true only for an empty sdnId.
     * For example, ["1a", 9000] while the session sdnId is "1a" calls resetGateway(9000) and
     * returns false, and a different id returns false with no action.
     */
    fun resetProxyPort(args: Any?): Boolean {
        val map = args as ArrayList<*>
        val sdnId = map.get(0).toString()
        val port = map.get(1).toString().toInt()
        if (sdnId.isEmpty()) {
            Logger.info("FlutterToMain", "sdkId is not init")
            return true
        }
        if (sdnId == this.sdnId) {
            FlutterPluginHelper.resetGateway(port)
        }

        return false
    }

    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

}
