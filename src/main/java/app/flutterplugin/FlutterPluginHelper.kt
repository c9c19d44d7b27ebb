/*
 * Connects a Flutter method channel to native Android actions, and turns a map of connection
 * arguments into a session setup for the streaming desktop activity. handleMethodCall picks an
 * action by method name and returns a result, or true once an action is done, or null for any name
 * it does not list. applyConnectConfig writes into shared static settings holders such as
 * AppConfig, MouseVisibilityConfig, HotkeySettings and AppState, then builds a SessionConfig and
 * passes it to SessionConfigurer. Device ids are stored in companion fields: the first report
 * starts a background lookup, and later reports resend the stored value. Results go back to
 * Flutter through notifyDeviceIdentifier.
 */
package app.flutterplugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import app.config.DeviceConfig
import app.config.GatewayInfo
import app.config.KeyBoardConfig
import app.config.SessionConfig
import app.config.StreamConfig
import app.config.StreamInfo
import app.desktop.DesktopUtils
import app.desktop.HarmonyUtils
import app.desktop.HotkeySettings
import app.desktop.MapUtils
import app.desktop.PowerUtils
import app.desktop.ShortcutKeyManager
import app.log.LogFileUtils
import app.log.Logger
import app.pay.google.GooglePayUtils
import app.stream.ConnectJniUtil
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.module.qjdesktop.nvstream.jni.QdpBigger
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.MouseVisibilityConfig
import com.zalbero.sdk.cn.config.PlatformType
import com.evralia.sdk.DesktopActivity
import com.evralia.sdk.MApp
import com.evralia.sdk.activity.GoogleSubscriptionActivity
import com.evralia.sdk.activity.LowPowerActivity
import com.evralia.sdk.activity.WebViewActivity
import com.evralia.sdk.bean.ConnectMode
import com.evralia.sdk.bean.UserSetting
import com.evralia.sdk.oaid.PushMessageService
import desktop.session.SessionConfigurer
import events.EventDispatcher
import oaid.OaidHelper
import prefs.PrefUtil
import push.PushHelper
import settings.AppState
import settings.BitrateConfig
import settings.PermissionUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import utils.FileUtils
import utils.ThreadPoolUtil

/**
 * Flutter 插件的辅助工具类
 */
class FlutterPluginHelper {
    /**
     * Does nothing unless proPort is above zero. The steps depend on their order: the permission
     * map is applied first, so the later reads of the platform permission (connect mode, 3D
     * cursor, stream config) see the permissions from this same map. Only after that are the fixed
     * cursor and sound defaults written, and last the session objects built from all of them.
     */
    fun applyConnectConfig(args: Map<*, *>) {
        val port = MapUtils.getInt(args, "proPort")
        if (port > 0) {
            BitrateConfig.loadBitrateConfig()
            val localProxyPort = MapUtils.getInt(args, "localProxyPort")
            val internalData =
                MapUtils.getString(args, "internalData")
            MouseVisibilityConfig.internalData = internalData
            HotkeySettings.isPrivacyModeSupported =
                MapUtils.getBoolean(args,"isPrivacyModeSupported")
            HotkeySettings.isStarting = MapUtils.getBoolean(args,"hasDGC")
            // Shortcut key data is pulled only outside mobile connect mode. In mobile mode any
            // shortcut state loaded before is kept.
            if (!DesktopUtils.isMobileConnectMode) {
                ShortcutKeyManager.getDataFromFlutter()
            }
            val hardDecode = true
            PermissionUtil.getPlatformPermission().applyPermissions(args as Map<String, Any>)
            val connectSettingString =
                MapUtils.getString(args, "userConnectSettings")

            // For a null or empty settings string, Gson returns null, so a default UserSetting is
            // used and every value read from it below is that default.
            val connectSettings = Gson().fromJson(connectSettingString, UserSetting::class.java)?: UserSetting()
            val selectedBitrate = connectSettings.selectedBitrate
            val interactionMode = connectSettings.interactionMode


            val selectedFramerate = connectSettings.selectedFramerate
            val cursorScale = connectSettings.cursorScale
            val customizedBitrate = connectSettings.customizedBitrate
            val mouseSpeed = connectSettings.mouseSpeed

            AppState.pendingItems = connectSettings.pointerToolData
            AppState.history = connectSettings.touchToolData
            AppState.paused = connectSettings.isUserEditScreenTool

            // An alpha of 0 is treated as fully opaque. For example, 0f becomes 1f, while 0.4f is
            // stored as it is.
            connectSettings.screenToosBackgroundAlpha.let {
                AppState.scale = if (it == 0f) 1f else it
            }


            // Clamps the requested mode to what the permission allows. For example, if the
            // platform allows connectMode 1 and the user chose 2, the live value falls back to
            // ConnectMode(0) and does not drop to 1.
            AppState.liveStateB.value = connectSettings.currentConnectMode
            if (PermissionUtil.getPlatformPermission().connectMode < connectSettings.currentConnectMode.connectMode) {
                AppState.liveStateB.value = ConnectMode(0)
            }
            AppConfig.is3DCursorMode = connectSettings.is3DCursorMode
            AppConfig.is3DCursorModeInGameKeyboard = connectSettings.is3DCursorModeInGameKeyboard

            // Both 3D cursor flags are forced off when the permission lacks mouse 3D, whatever the
            // user settings asked for.
            if (!PermissionUtil.getPlatformPermission().isMouse3DEnabled) {
                AppConfig.is3DCursorMode = false
                AppConfig.is3DCursorModeInGameKeyboard = false
            }

            // These values are read only for the log line below. The platform is read before the
            // typeIndex switch further down, so the log shows the platform left over from the
            // previous call.
            val str = AppConfig.platform
            val str4: String? = MouseVisibilityConfig.internalData
            val isLinkActive = HotkeySettings.isLinkActive
            val isPrivacyModeSupported = HotkeySettings.isPrivacyModeSupported
            val usePlatformF = AppState.usePlatformF

            Logger.infoArgs(
                TAG, "====GatewayAndIPConnect   localProxyPort " + localProxyPort + "  proPort "
                        + port + "  serverType " + str + " internalData " + str4 +
                        "  bitrate " + selectedBitrate + " interactionMode " + interactionMode +
                        " frameRate " + selectedFramerate + " mouseScale " + cursorScale + " customizedBitrate " + customizedBitrate +
                        "isProUser " + isLinkActive + "isPrivacyModeSupported " + isPrivacyModeSupported
                        + "isEvraLia" + usePlatformF + " token ", AppState.debugMode
            )

            /**
             * 传递 args
             */
            PermissionUtil.applyPermissionConfig(args)
            // May return null. In that case the stream config below falls back to bitrate 1000,
            // fps 30 and 1000 for both bounds.
            val streamConfigBean = PermissionUtil.getPlatformPermission().createStreamConfig(connectSettings)
            HotkeySettings.shortCutKeyStr = ""

            AppState.isControlledAudioAccess = MapUtils.getBoolean(args, "controlledAudioAccess", true)
            Logger.infoArgs(
                TAG, "isControlledAudioAccess = ", AppState.isControlledAudioAccess
            )

            // These cursor, touch and toolbar defaults are overwritten on every connect, so any
            // change made to them at runtime does not carry over to the next session.
            MouseVisibilityConfig.virtualMouseEnabled = true
            MouseVisibilityConfig.customMouseViewClassName = "com.evralia.sdk.view.virtual.VirtualMouseView"
            MouseVisibilityConfig.hideSystemCursor = false
            MouseVisibilityConfig.showCursor = true
            MouseVisibilityConfig.lockCursor = false
            AppConfig.fourFingerHoverCount = 10
            AppConfig.fourFingerHoverDuration = 3000
            AppConfig.macBidirectionalControl = false
            MouseVisibilityConfig.syncCursor = true
            AppConfig.localCursorEnabled = false
            AppConfig.autoReconnect = true
            AppConfig.touchSpeed = 0.8f
            AppConfig.fullScreenEnabled = true
            // Sound starts from the saved preference, but mobile connect mode later forces it on
            // whatever the preference says.
            AppConfig.soundOn = PrefUtil.getBoolean(HotkeySettings.soundStateKey, false)
            AppConfig.showToolbar = true

            // typeIndex 0 is Windows, 1 Android, 2 Mac and 3 iOS. Any other value, including a
            // missing one that MapUtils reads as some default, falls back to Windows.
            when (MapUtils.getInt(args, "typeIndex")) {
                0 -> {
                    AppConfig.platform = PlatformType.WIN
                }

                1 -> {
                    AppConfig.platform = PlatformType.ANDROID
                }

                2 -> {
                    AppConfig.platform = PlatformType.MAC
                }

                3 -> {
                    AppConfig.platform = PlatformType.IOS
                }

                else -> {
                    AppConfig.platform = PlatformType.WIN
                }
            }

            if (DesktopUtils.isMobileConnectMode) {
                AppConfig.soundOn = true
            }

            // For an Android target, local cursor is set false again (it already is), and
            // remoteCursorEnabled is left untouched. Only non-Android targets set
            // remoteCursorEnabled true, so an Android session keeps whatever value an earlier
            // session left.
            if (AppConfig.platform == PlatformType.ANDROID) {
                AppConfig.localCursorEnabled = false
            } else {
                AppConfig.remoteCursorEnabled = true
            }
            // Speeds of 0.1 or below are ignored, and AppConfig.mouseSpeed keeps its previous
            // value.
            if (mouseSpeed > 0.1) {
                AppConfig.mouseSpeed = mouseSpeed
            }
            // Interaction mode 0 means touch. The choice is saved to preferences and also set on
            // AppConfig for the session.
            PrefUtil.putBoolean(HotkeySettings.isTouchKey, interactionMode == 0)
            val isTouchType = interactionMode == 0
            AppConfig.touchMode = isTouchType
            Logger.info(TAG, "isTouchType ${isTouchType}")

            /**
             * 200%
             */
            AppConfig.mouseScale = 2.0f
            // Scales of 0.1 or below, and values not in the 1–5 list (such as 2.5), leave the 2.0
            // default set just above.
            if (cursorScale > 0.1) {
                //当鼠标大小为1时，缩放系数设置为1。
                if (cursorScale == 1.0f) {
                    AppConfig.mouseScale = 1.0f
                    //当鼠标大小为2时，缩放系数设置为1.5。
                } else if (cursorScale == 2.0f) {
                    AppConfig.mouseScale = 1.5f
                    //当鼠标大小为3时，缩放系数设置为2。
                } else if (cursorScale == 3.0f) {
                    AppConfig.mouseScale = 2.0f
                    //当鼠标大小为4时，缩放系数设置为3。
                } else if (cursorScale == 4.0f) {
                    AppConfig.mouseScale = 3.0f
                    //当鼠标大小为5时，缩放系数设置为5。
                } else if (cursorScale == 5.0f) {
                    AppConfig.mouseScale = 5.0f
                }
            }
            val serverSessionConfig = SessionConfig()
            val deviceConfig = DeviceConfig()
            deviceConfig.setServerType(AppConfig.platform)
            deviceConfig.setAndroidIsDesktop(false)
            serverSessionConfig.gameType = deviceConfig


            val streamInfo = StreamInfo()
            streamInfo.ip = "127.0.0.1"
            streamInfo.port = port
            streamInfo.connectType = 2
            serverSessionConfig.streamInfo = streamInfo

            val gatewayInfo = GatewayInfo()
            gatewayInfo.host = "127.0.0.1"
            gatewayInfo.port = localProxyPort
            serverSessionConfig.gateWayInfo = gatewayInfo


            val streamBean = StreamConfig()
            streamBean.setHardDecode(hardDecode)
            streamBean.setAutoBitrate(false)
            streamBean.setBitrate(streamConfigBean?.bitrate ?:1000)
            streamBean.setFps(streamConfigBean?.fps ?:30)
            streamBean.setUseH265(false)
            streamBean.setSendAudio(
                false
            )
            streamBean.minBitValue = streamConfigBean?.minBitValue ?:1000
            streamBean.maxBitValue = streamConfigBean?.maxBitValue ?:1000
            streamBean.connectProtocol = 2
            serverSessionConfig.streamConf = streamBean


            val keyBoardTypeBean = KeyBoardConfig()
            keyBoardTypeBean.keyBoard = null
            serverSessionConfig.keyBoardConf = keyBoardTypeBean
            val app = MApp.app
            // If MApp.app is null, nothing is applied, but all the static settings above stay
            // changed.
            if (app != null) {
                SessionConfigurer.applySessionInfo(
                    app,
                    serverSessionConfig,
                    DesktopActivity::class.java
                )
            }
        }
    }

    /**
     * Sends up to two notifications. The first is type 0 with the stored unique id, or sent later
     * by the background lookup. The second is type 1 with the IMEI, or an empty string. The type-1
     * report always happens, whatever the path for type 0.
     */
    fun reportDeviceIdentifier(activity: Activity) {
        val deviceIdentifierType = 1
        // A null id means no lookup has succeeded yet. The lookup runs on the fixed thread pool
        // because it blocks, with the advertising id call and up to about five seconds of polling.
        if (uniqueId == null) {
            ThreadPoolUtil.getInstance().runOnFixedPool {
                fetchAdvertisingId(activity)
            }
        } else {
            notifyDeviceIdentifier(0, uniqueIdPrefix + FlutterPluginHelper.uniqueId)
        }

        try {
            // On API 29 and above, the IMEI is not read at all and an empty string is reported.
            if (Build.VERSION.SDK_INT < 29) {
                val imei =
                    (activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
                Logger.info("FlutterPluginHelper", "imei=" + imei)
                // A permission error or a null IMEI throws here. The catch then reports type 1
                // with an empty string, so Flutter still gets exactly one type-1 message.
                notifyDeviceIdentifier(deviceIdentifierType, imei!!)
            } else {
                notifyDeviceIdentifier(deviceIdentifierType, "")
            }
        } catch (e: Exception) {
            Logger.info(TAG, Logger.stackTraceOf(e))
            notifyDeviceIdentifier(deviceIdentifierType, "")
        }
    }
    /**
     * Returns the path of today's log directory, or an empty string if building it throws.
     */
    fun getCrashReportInfo(): String {
        return try {
            Log.e(TAG, "====getCrashReportInfo ")
            MApp.getCurrentDateLogDir()
        } catch (e: Exception) {
            Logger.info(TAG, Logger.stackTraceOf(e))
            ""
        }
    }
    /**
     * Returns "Harmony" followed by the version, for example "Harmony" + "2.0.0". It returns an
     * empty string on other systems or on error.
     */
    fun getHarmonyVersionInfo(): String {
        return try {
            if (HarmonyUtils.isHarmonyOs()) ("Harmony"
                    + HarmonyUtils.getHarmonyVersion())
            else ""
        } catch (err: java.lang.Exception) {
            Logger.error(TAG, "====getHarmonyVersionInfo error=$err")
            ""
        }
    }
    /**
     * True only when the last crash log path is an existing file path; false on any exception.
     */
    fun checkPendingCrashReport(): Boolean {
        return try {
            Log.e(TAG, "====hasPendingCrashReport ")
            FileUtils.isFilePath(Logger.getLastCrashLogDir())
        } catch (e: Exception) {
            Logger.info(TAG, Logger.stackTraceOf(e))
            false
        }
    }
    /**
     * Runs on the caller's thread and returns at once. Calls cast args to the type they expect, so
     * an argument of the wrong type throws out of this method, except in paths that have their own
     * try blocks.
     */
    fun handleMethodCall(method: String?,args: Any?,activity: Activity):Any? =  when (method) {
        "getPlatformVersion" -> "Android ${Build.VERSION.RELEASE}"
        "channelName" -> "official"
        "getSdcardPath" ->
            if (Environment.isExternalStorageEmulated())
                // Returns the public Downloads path only when external storage is emulated;
                // otherwise it returns an empty string.
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            else ""
        "getDeviceIdentifier" -> {
            reportDeviceIdentifier(activity)
            true
        }
        "getHarmonyVersionInfo" ->
            getHarmonyVersionInfo()

        "hasPendingCrashReport" ->
            checkPendingCrashReport()

        "purgePendingCrashReport" ->
            purgeCrashReports(true)

        "getCrashReportInfo" ->
            getCrashReportInfo()

        "hasBatteryWhiteList" ->
            PowerUtils.isBatteryOptimizationIgnored()
        "changeBatteryWhiteList" -> {
            PowerUtils.requestIgnoreBatteryOptimizations()
            true
        }

        "gotoWebView" -> {
            // A null argument becomes the text "null" here and is still passed to the web view as
            // its url.
            val url = args.toString()
            gotoWebView(activity,url)
            true
        }

        "goGoogleSubscriptionPage" -> {
            goGoogleSubscriptionPage(activity)
            true
        }

        "closeWebView" -> {
            // Only posts a fixed event code to EventDispatcher; this handler itself closes
            // nothing.
            EventDispatcher.sendEvent(-855639314)
            true
        }

        "alertConnectCountLimited" ->{
            EventDispatcher.sendEvent(-855639345)
            true
        }

        "setAutoStart",
        -> {
            PrefUtil.putBoolean(
                "isAutoStart",
                args as Boolean
            )
            true
        }

        "goLowPowerPage" -> {
            goLowPowerPage(activity)
            true
        }

        "refreshMemberPermission" -> {
            refreshMemberPermission(args as Map<*, *>)
            true
        }

        "notifyUserLevelChange" -> {
            // Levels 1 and below turn the link flag on, and higher levels turn it off. For
            // example, 1 gives true and 2 gives false. This is the same flag logged as isProUser
            // in applyConnectConfig.
            HotkeySettings.isLinkActive = ((args as Int) <= 1)
            Logger.infoArgs(TAG, "notifyUserLevelChange userLevel", args as Int)
            true
        }

        "googlePaySuccessResponse",
        -> {
            googlePaySuccessResponse(args)
            true
        }

        "createGoogleSubscriptionResponse",
        -> {
            createGoogleSubscriptionResponse(args)
            true
        }

        "restorePaySuccessResponse",
        -> {
            restorePaySuccessResponse(args)
            true
        }

        "controlSwitch" -> {
            // Expects a list of at least four entries. Index 3, when not null, is posted as event
            // value 1 or 0. Indices 0–2 become 1, 0, or -1 for null. For example, [true, null,
            // false, null] posts no event and calls applyControlSwitches(1, -1, 0).
            if ((args as ArrayList<*>)[3] != null) {
                EventDispatcher.sendEventWithValue(-855639340, if (args[3] as Boolean) 1 else 0)
            }
            applyControlSwitches(
                if (args[0] != null) {
                    if ((args[0] as Boolean)) 1 else 0
                } else -1,
                if (args[1] != null) {
                    if ((args[1] as Boolean)) 1 else 0
                } else -1,
                if (args[2] != null) {
                    if ((args[2] as Boolean)) 1 else 0
                } else -1
                    ,
            )
            true
        }

        "openAliPayApp" -> {
            openUri(activity,args)
            true
        }

        "setAntiSleepMode" ->
        {
            Logger.infoArgs(TAG, "setAntiSleepMode",args as Boolean)

            PowerUtils.setAntiSleepMode(args as Boolean)
            // Window flags must be changed on the UI thread, so the flag update is posted there,
            // while the power setting is applied on the calling thread.
            activity.runOnUiThread { setKeepScreenOn((args as Boolean), activity) }
            true
        }


        "setRemoteConnectType" -> {
            // A value that is not numeric throws NumberFormatException. setLinkType only logs the
            // number.
            setLinkType(
                args.toString().toInt()
            )
            true
        }

        "manualDisconnect" ->{
            Logger.info(TAG, "====manualDisconnect ")
            EventDispatcher.sendEvent(-855638049)
             true
        }

        "closeRemoteControllerMethod" -> {
            // Index 0 must be an Int and goes with the event code; index 1 is forwarded as it is,
            // of any type.
            EventDispatcher.sendEventWithArgs(
                -855639316,
                (args as ArrayList<*>)[0] as Int,
                args[1]
            )
            true
        }


        else -> null
    }


    /**
     * The target activity reads the page address from the "url" extra.
     */
    private fun gotoWebView(activity: Activity,url:String) {
        val intent = Intent()
        intent.setClass(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }

    /**
     * If no app can handle the URI, or starting the activity fails in another way, the exception
     * is logged and the call still reports true to Flutter.
     */
    fun openUri(activity: Activity,args: Any?){
        try {
            val uri = args.toString()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
            Logger.info(TAG, Logger.stackTraceOf(e))
        }
    }

    private fun goGoogleSubscriptionPage(activity: Activity) {

        val i = Intent(activity, GoogleSubscriptionActivity::class.java)
        activity.startActivity(i)

    }

    fun goLowPowerPage(activity: Activity) {
        activity.startActivity(Intent(activity, LowPowerActivity::class.java))
    }

    /**
     * These three helpers pass the raw Flutter payload to the GooglePayUtils singleton without
     * checking it.
     */
    private fun restorePaySuccessResponse(status: Any?) {
        GooglePayUtils.get()
            .restoreGooglePaySuccessResponse(status)
    }

    private fun createGoogleSubscriptionResponse(status: Any?) {
        GooglePayUtils.get()
            .onCreateSubscriptionResponse(status)
    }

    private fun googlePaySuccessResponse(status: Any?) {
        GooglePayUtils.get().googlePaySuccessResponse(status)
    }

    /**
     * Each argument becomes a one-byte array of [1] or [0], or an empty array for -1. The fourth
     * native argument is always empty. A value outside 1, 0 and -1, such as 5, matches no branch
     * and leaves the starting one-byte array holding 0.
     */
    fun applyControlSwitches(voiceInt: Int, mouseKeyboardInt: Int, clipboardInt: Int) {
        try {
            Log.e(
                TAG,
                "====setControlDataSwitch voiceInt " + voiceInt + " mouse_keyboardInt " + mouseKeyboardInt + "" + " clipboardInt" + clipboardInt
            )
            var voiceBit = ByteArray(1)
            var mouseKeyboardBit = ByteArray(1)
            var clipboardbit = ByteArray(1)
            when (voiceInt) {
                1 -> voiceBit[0] = 1
                0 -> voiceBit[0] = 0
                -1 -> voiceBit = ByteArray(0)
            }
            when (mouseKeyboardInt) {
                1 -> {
                    // The mouse/keyboard switch also posts an event before the native call, so
                    // listeners are told even if the native call later throws.
                    EventDispatcher.sendEvent(-855638097)
                    mouseKeyboardBit[0] = 1
                }

                0 -> {
                    EventDispatcher.sendEvent(-855638102)
                    mouseKeyboardBit[0] = 0
                }

                -1 -> mouseKeyboardBit = ByteArray(0)
            }
            when (clipboardInt) {
                1 -> clipboardbit[0] = 1
                0 -> clipboardbit[0] = 0
                -1 -> clipboardbit = ByteArray(0)
            }
            QdpBigger.setControlDataSwitch(
                voiceBit,
                mouseKeyboardBit,
                clipboardbit, ByteArray(0)
            )

        } catch (err: java.lang.Exception) {
            Logger.info(TAG, Logger.stackTraceOf(err))
        }
    }

    /**
     * Only logs the type; nothing is stored.
     */
    fun setLinkType(linkType: Int) {
        Logger.info(TAG, "====linkType $linkType")
    }

    /**
     * With isAfterUpload true, it turns last_crash.txt into last_crash_copy.txt: it deletes any
     * old copy, copies the file, appends a date line and deletes the original. The result is
     * always true, even when isAfterUpload is false or a step throws.
     */
    fun purgeCrashReports(isAfterUpload: Boolean): Boolean {
        if (isAfterUpload) {
            try {
                Log.e(
                    TAG,
                    "====purgePendingCrashReport "
                )
                val sd = SimpleDateFormat("yyyy-MM-dd")
                // The date is always formatted in GMT+08, whatever the device time zone, so it can
                // differ by a day from local time.
                sd.setTimeZone(TimeZone.getTimeZone("GMT+08"))
                val date: String = "最后demoapp上报的时间" + sd.format(Date(System.currentTimeMillis()))
                val crash_dir = Logger.getLastCrashLogDir()
                FileUtils.deletePath(crash_dir.replace("/last_crash.txt", "/last_crash_copy.txt"))

                FileUtils.copyFile(
                    Logger.getLastCrashLogDir(),
                    Logger.getLastCrashLogDir()
                        .replace("/last_crash.txt", "/last_crash_copy.txt")
                )
                LogFileUtils.appendToFile(
                    Logger.getLastCrashLogDir()
                        .replace("/last_crash.txt", "/last_crash_copy.txt"), date
                )
                // Deleting the original last makes checkPendingCrashReport return false
                // afterwards. If copying threw, the original stays in place and is reported again.
                FileUtils.deletePath(
                    Logger.getLastCrashLogDir()
                )
            } catch (e: Exception) {
                Logger.info(TAG, Logger.stackTraceOf(e))
            }
        }
        return true
    }

    /**
     * Makes the same applyPermissions call that applyConnectConfig makes, so the permission state
     * can change between sessions without a reconnect.
     */
    private fun refreshMemberPermission(args: Map<*, *>?) {
        PermissionUtil.getPlatformPermission().applyPermissions(
            args as Map<String, Any>?
        )
    }

    /**
     * Sends a two-item list [type, deviceId] to Flutter under "androidDeviceIdentifier". Callers
     * here use type 0 for the unique id and type 1 for the IMEI.
     */
    fun notifyDeviceIdentifier(type: Any, deviceId: String) {
        Logger.infoArgs(
            TAG,
            "EVRALIA_NOTIFY_DEVICE_IDENTIFIER",
            "type",
            type,
            "deviceId",
            deviceId
        )
        val args = ArrayList<Any?>()
        args.add(type)
        args.add(deviceId)
        FlutterNativeHelper.instance.sendToFlutter("androidDeviceIdentifier", args)
    }
    companion object {
        @JvmField
        val instance = FlutterPluginHelper()
        private const val TAG = "FlutterPluginHelper"
        /**
         * Stays null when every id source fails, since the empty report does not set it, so the
         * next report starts a new lookup.
         */
        @JvmField
        var uniqueId: String? = null
        /**
         * Set together with uniqueId to "GAID-", "OAID-" or "JPUSH-", and put in front of the id
         * in every type-0 report.
         */
        @JvmField
        var uniqueIdPrefix: String = ""
        @JvmField
        val oaidHelper: OaidHelper = OaidHelper()
        /**
         * get device advertising id
         */
        @JvmStatic
        fun fetchAdvertisingId(activity: Activity) {
            // Blocking work that must run off the main thread, because the advertising id call
            // blocks. The push SDK is set up first so that a registration id can become available
            // for the last fallback.
            try {
                PushHelper.setDebugMode(false)
                PushHelper.setAuth(activity.applicationContext, false)
                PushHelper.init(activity.applicationContext)
                val googleAdId = AdvertisingIdClient.getAdvertisingIdInfo(activity.applicationContext)
                val id = googleAdId.getId()
                Logger.info(
                    TAG,
                    "获取谷歌广告ID id: $id"
                )
                if (id != null) {
                    // Removing the dashes and then the zeros leaves nothing only when the id is
                    // made only of those characters. Such an id is not used and the lookup moves
                    // on to OAID.
                    val uniqueId = Regex("-").replace(id, "")
                    if (Regex("0").replace(uniqueId, "").isNotEmpty()) {
                        // The stored id keeps its dashes; only the check used the stripped copy.
                        Companion.uniqueId = id
                        uniqueIdPrefix = "GAID-"
                        Logger.info(
                            TAG,
                            "获取谷歌广告ID googleAdId: $uniqueIdPrefix$id"
                        )
                        instance.notifyDeviceIdentifier(
                            0,
                            uniqueIdPrefix + Companion.uniqueId
                        )
                        return
                    }
                }
            } catch (e: Exception) {
                // Any failure here, such as Play services being unavailable, is only logged, and
                // the lookup moves on to the OAID source.
                Logger.info(
                    TAG,
                    "获取谷歌广告ID失败 " + e.message
                )
            }

            // fall back to OAID, then to the JPush registration id
            OaidHelper().init(MApp.app) { uniqueId ->
                var uniqueId = uniqueId
                // Inside this callback, bare uniqueId is the local copy and this.uniqueId is the
                // companion field, so the assignments below update the stored id.
                if (uniqueId != null) {
                    val oaid = Regex("-").replace(uniqueId, "")
                    // skip all-zero ids such as '00000000-0000-0000-0000-000000000000'
                    if (Regex("0").replace(oaid, "").isNotEmpty()) {
                        this.uniqueId = uniqueId
                        this.uniqueIdPrefix = "OAID-"
                        Logger.info(
                            TAG,
                            "获取OAID uniqueId: $uniqueIdPrefix$uniqueId"
                        )
                        instance.notifyDeviceIdentifier(
                            0,
                            uniqueIdPrefix + this.uniqueId
                        )
                        return@init
                    }
                }

                //get jg id
                Logger.info(TAG, "获取OAID为空")
                // The loop polls at most five times, one second apart, so this callback can block
                // for about five seconds. Its condition reads PushMessageService.registrationId,
                // so the loop is skipped, or ends early, once that field is filled; the field is
                // then used below.
                var i = 0
                while (TextUtils.isEmpty(PushMessageService.registrationId)) {
                    // Asks the push SDK directly on each pass, in case the service field stays
                    // empty even though the SDK already has an id.
                    val jg_id = PushHelper.getRegistrationId(activity.applicationContext)
                    if (!TextUtils.isEmpty(jg_id)) {
                        uniqueId = jg_id
                        this.uniqueId = uniqueId
                        Logger.info(
                            TAG,
                            "获取 JPUSH ID uniqueId: JPUSH-$jg_id"
                        )
                        this.uniqueIdPrefix = "JPUSH-"
                        instance.notifyDeviceIdentifier(
                            0,
                            uniqueIdPrefix + this.uniqueId
                        )
                        return@init
                    }
                    SystemClock.sleep(1000)
                    if (++i > 4) {
                        break
                    }
                }
                // Checked once more after the loop, because the service may fill the field while
                // polling, which is also what ends the loop early.
                if (!TextUtils.isEmpty(PushMessageService.registrationId)) {
                    this.uniqueId = PushMessageService.registrationId
                    Logger.infoArgs(
                        TAG, "获取极光ID",
                        this.uniqueId
                    )
                    this.uniqueIdPrefix = "JPUSH-"
                    instance.notifyDeviceIdentifier(
                        0,
                        this.uniqueIdPrefix + this.uniqueId
                    )
                    return@init
                }
                Logger.info(TAG, "获取极光ID为空")
                // With every source failed, Flutter gets type 0 with an empty id and uniqueId
                // stays null.
                instance.notifyDeviceIdentifier(0, "")
            }
        }
        @JvmStatic
        fun setKeepScreenOn(isKeepScreenOn: Boolean, activity: Activity) {
            // Affects only this activity's window and lasts only while that window is shown; other
            // activities keep their own flags.
            if (isKeepScreenOn) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }


        @JvmStatic
        fun resetGateway(gatewayPort: Int) {
            Log.e(TAG, "====resetGateway  gatewayAddr port=$gatewayPort")
            // A port of zero or less is ignored and AppConfig.gatewayPort is left as it was.
            if (gatewayPort <= 0) return

            try {
                // The port is stored before the native reset, so if that call throws, AppConfig
                // keeps the new port while the error is only logged.
                AppConfig.gatewayPort = gatewayPort
                ConnectJniUtil.resetGateway("127.0.0.1:$gatewayPort")
            } catch (err: Exception) {
                Log.e(TAG, "====resetGateway  gatewayAddr error=$err")
            }
        }
    }
}
