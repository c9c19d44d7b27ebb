/*
 * Holds stateless helpers around the global AppConfig and AppState for a remote-desktop session.
 * They convert between the mouse-speed slider and the stored speed, and detect screen class and
 * device brand. They build the connect-settings snapshot handed to FlutterNativeHelper, and push
 * frame-rate and bitrate settings through ConnectJniUtil. They also fill caller-owned lists with
 * on-screen keyboard labels. setConnectMode ties these together: it updates AppState and
 * AppConfig, records the snapshot, then sends the video settings on a background thread.
 */
package app.desktop

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import app.log.Logger
import app.stream.ConnectJniUtil
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import com.module.qjdesktop.nvstream.jni.QdpBigger
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.PlatformType
import com.evralia.sdk.MApp
import com.evralia.sdk.bean.ConnectMode
import com.evralia.sdk.bean.UserSetting
import settings.AppState
import utils.ThreadPoolUtil
import java.util.Locale

object DesktopUtils {
    /**
     * 根据UI百分比[0f,1f]设置鼠标速度[0.5,4f]
     * [0f,0.5f] 对应 [0.5f，1f]
     * [0.5f,1f] 对应 [1f,4f]
     */
    @JvmStatic
    fun setMouseSpeedByPercentage(percentage: Float) {
        // The slope 0.5f * 2 is 1, so the lower half maps linearly onto [0.5, 1]. For example,
        // 0.25 gives 0.75. The upper half uses slope 6, so 0.75 gives 1 + 0.25 * 6 = 2.5 and 1.0
        // gives 4. getPercentageByMouseSpeed inverts both pieces.
        if (percentage <= 0.5f) {
            AppConfig.mouseSpeed = (0.5f + percentage * 0.5f * 2)
        } else {
            // 对应 [1f，4f]
            AppConfig.mouseSpeed =
                (1 + (percentage - 0.5f) * 3 * 2)
        }
    }

    @JvmStatic
    fun isLargeScreenDevice(): Boolean {
        // True when the configuration's size bucket is LARGE or above, or when the smallest width
        // is at least 600dp, so either test alone is enough.
        return (MApp.app
            .getResources().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE || isTabletWidth(MApp.app)
    }

    /**
     * True only for the ANDROID and IOS platform types; every other platform value yields false.
     */
    val isMobileConnectMode: Boolean
        @JvmStatic
        get() = (AppConfig.platform == PlatformType.ANDROID) ||
                (AppConfig.platform == PlatformType.IOS)

    @JvmStatic
    fun pushUserSettings() {
        // Copies the current AppConfig and AppState values into one UserSetting, serializes it to
        // JSON and hands it to FlutterNativeHelper. Nothing is sent to ConnectJniUtil here.
        val configData = UserSetting()
        // The mode is inverted: touchMode true gives 0, and false gives 1.
        configData.interactionMode = if (!AppConfig.touchMode) 1 else 0
        configData.selectedFramerate = AppConfig.frameRate;
        configData.selectedBitrate = AppConfig.bitrate;

        configData.pointerToolData = AppState.pendingItems;
        configData.touchToolData = AppState.history;
        configData.isUserEditScreenTool = AppState.paused;
        configData.screenToosBackgroundAlpha = AppState.scale;
        var value = AppState.liveStateB.getValue()
        // When no connect mode has been published yet, mode 0 is recorded so the snapshot always
        // carries a mode.
        if (value == null) {
            value = ConnectMode(0)
        }
        configData.currentConnectMode = value;
        configData.cursorScale = cursorScaleValue.toFloat();

        configData.is3DCursorMode = AppConfig.is3DCursorMode;
        configData.is3DCursorModeInGameKeyboard = AppConfig.is3DCursorModeInGameKeyboard;

        // The current bitrate is reported as customized only while AppState.loading is set;
        // otherwise 0 is recorded.
        if (AppState.loading) {
            configData.customizedBitrate = AppConfig.bitrate;
        } else {
            configData.customizedBitrate = 0;
        }

        configData.mouseSpeed = AppConfig.mouseSpeed;
        val jsonString = configData.jsonString;
        FlutterNativeHelper.recordUserConnectSettings(jsonString);
    }

    /**
     * 向服务器推送用户改变后的设置（一般在调整码率、帧率的时候）
     */
    @JvmStatic
    fun postUserSettingsUpdate() {
        // Runs applyBitrateSettings on the cached pool, so the calling thread does not wait on the
        // JNI calls.
        ThreadPoolUtil.getInstance().runOnCachedPool(Runnable {
            applyBitrateSettings();
        });
    }

    @JvmStatic
    fun applyBitrateSettings() {
        // In auto mode the fixed bitrate argument is 0, and the current bitrate becomes the
        // ceiling of the min..max range passed right after. In fixed mode only the single bitrate
        // is sent.
        if (AppConfig.autoBitrate) {
            AppConfig.maxBitrate = AppConfig.bitrate;
            ConnectJniUtil.sendVideoSettings(AppConfig.frameRate, 0, 60);
            ConnectJniUtil.setVideoBitrateRange(AppConfig.minBitrate, AppConfig.maxBitrate);
            Logger.infoArgs("Utils", "设置动态码率：", AppConfig.minBitrate, " -- ", AppConfig.maxBitrate);
        } else {
            ConnectJniUtil.sendVideoSettings(AppConfig.frameRate, AppConfig.bitrate, 60);
        }
    }

    /**
     * 向服务器推送3D鼠标开关状态
     */
    @JvmStatic
    fun setThreeMouseSwitch(isOpen: Boolean) {
        // Only the WIN platform receives the switch; on any other platform this returns without
        // sending.
        if (AppConfig.platform != PlatformType.WIN) {
            return;
        }
        // The state is sent as one byte, 1 or 0, in the fourth argument, with the other three
        // arrays empty.
        val bs = byteArrayOf((if (isOpen) 1 else 0).toByte());
        QdpBigger.setControlDataSwitch(ByteArray(0), ByteArray(0), ByteArray(0), bs);
        Logger.infoArgs(
            "Utils",
            "switchThreeMouse: ", isOpen,
            "sIs3DCursorMode", AppConfig.is3DCursorMode,
            "sIs3DCursorModeInGameMode", AppConfig.is3DCursorModeInGameKeyboard
        );
    }

    fun setConnectMode(type: Int) {
        val oldConnectMode = AppState.liveStateB.getValue()
        // Selecting the mode that is already active returns early, so nothing is re-recorded or
        // re-sent. When no mode has been set yet, any type goes through.
        if (oldConnectMode != null && type == oldConnectMode.connectMode) {
            return;
        }
        val newConnectMode = ConnectMode(type, 0, 0);
        AppState.liveStateB.setValue(newConnectMode);

        // AppConfig is updated before the two calls below because both read frameRate and bitrate
        // from it. pushUserSettings runs synchronously, while the video settings are sent later on
        // the pool.
        AppConfig.frameRate = newConnectMode.getFrame();
        AppConfig.bitrate = newConnectMode.getQuality();

        pushUserSettings();
        postUserSettingsUpdate();
    }

    val cursorScaleValue: Int
        get() {
            val screenScale = AppConfig.mouseScale;
            // Maps exact mouseScale values 1.0, 1.5, 2.0, 3.0 and 5.0 to indices 1 through 5. Any
            // other value, such as 2.5, falls back to 3, the same as 2.0. The comparison is exact
            // float equality.
            return if (screenScale == 1.0f) {
                1
            } else if (screenScale == 1.5f) {
                2
            } else if (screenScale == 2.0f) {
                3
            } else if (screenScale == 3.0f) {
                4
            } else if (screenScale == 5.0f) {
                5
            } else {
                3
            }
        }


    fun isTabletWidth(context: Context): Boolean {
        // Uses smallest width, which does not change with rotation, so a 600dp-wide tablet counts
        // in both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    fun fillMainKeyList(keyData: ArrayList<String>) {
        // Clears the list first, then adds 42 labels in display order: digits, the Q, A and Z rows
        // with Esc, Tab and Caps, then Space and Enter. The position of each label in the list
        // matters.
        keyData.clear()
        keyData.add("1")
        keyData.add("2")
        keyData.add("3")
        keyData.add("4")
        keyData.add("5")
        keyData.add("6")
        keyData.add("7")
        keyData.add("8")
        keyData.add("9")
        keyData.add("0")
        keyData.add("Esc")
        keyData.add("Q")
        keyData.add("W")
        keyData.add("E")
        keyData.add("R")
        keyData.add("T")
        keyData.add("Y")
        keyData.add("U")
        keyData.add("I")
        keyData.add("O")
        keyData.add("P")
        keyData.add("Tab")
        keyData.add("A")
        keyData.add("S")
        keyData.add("D")
        keyData.add("F")
        keyData.add("G")
        keyData.add("H")
        keyData.add("J")
        keyData.add("K")
        keyData.add("L")
        // The label in this slot depends on the platform: "Back" for WIN and "Del" for every other
        // platform.
        keyData.add(if (AppConfig.platform == PlatformType.WIN) "Back" else "Del")
        keyData.add("Caps")
        keyData.add("Z")
        keyData.add("X")
        keyData.add("C")
        keyData.add("V")
        keyData.add("B")
        keyData.add("N")
        keyData.add("M")
        keyData.add("Space")
        keyData.add("Enter")
    }

    fun fillExtendedKeyList(keyData: ArrayList<String>) {
        // Fills 30 labels in three groups of 12, 10 and 8. Each "null" entry is the four-letter
        // string, not a null reference, and it holds a slot so later labels keep their positions.
        keyData.clear()

        // 符号范围
        keyData.add("_-")
        keyData.add("=+")
        keyData.add("[{")
        keyData.add("]}")
        keyData.add("\\|")
        keyData.add(";:")
        keyData.add("'\u201C")
        keyData.add(",<")
        keyData.add("\u3002>")
        keyData.add("/?")
        keyData.add(".~")
        keyData.add("null")

        // F系列范围
        keyData.add("F1")
        keyData.add("F2")
        keyData.add("F3")
        keyData.add("F4")
        keyData.add("F5")
        keyData.add("F6")
        keyData.add("F7")
        keyData.add("F8")
        keyData.add("F9")
        keyData.add("null")

        // 方向键范围
        keyData.add("top")
        keyData.add("null")
        keyData.add("F10")
        keyData.add("F11")
        keyData.add("F12")
        keyData.add("left")
        keyData.add("down")
        keyData.add("right")
    }

    fun getPhoneBrand(): String {
        val android = Build.MANUFACTURER
        // A missing or empty manufacturer yields "unknown"; any other value is lowercased using
        // the default locale.
        if (android == null || android.isEmpty()) {
            return "unknown"
        }
        return android.lowercase(Locale.getDefault())
    }

    fun fillSymbolKeyListAlt(keyData: ArrayList<String>) {
        // Same 30-slot layout as fillExtendedKeyList; only the third symbol label differs, "{["
        // here instead of "[{".
        keyData.clear()

        // 符号范围
        keyData.add("_-")
        keyData.add("=+")
        keyData.add("{[")
        keyData.add("]}")
        keyData.add("\\|")
        keyData.add(";:")
        keyData.add("'\u201C")
        keyData.add(",<")
        keyData.add("\u3002>")
        keyData.add("/?")
        keyData.add(".~")
        keyData.add("null")

        // F系列范围
        keyData.add("F1")
        keyData.add("F2")
        keyData.add("F3")
        keyData.add("F4")
        keyData.add("F5")
        keyData.add("F6")
        keyData.add("F7")
        keyData.add("F8")
        keyData.add("F9")
        keyData.add("null")

        // 方向键范围
        keyData.add("top")
        keyData.add("null")
        keyData.add("F10")
        keyData.add("F11")
        keyData.add("F12")
        keyData.add("left")
        keyData.add("down")
        keyData.add("right")
    }

    fun fillNavigationKeyList(keyData: ArrayList<String>) {
        // Fills 36 labels with no "null" slots. The groups are 11 symbols and 7 navigation keys,
        // then F1 to F9 followed by End, then a final row mixing arrows, PgDn and F10 to F12.
        keyData.clear()

        // Symbols and punctuation
        keyData.add("_-")
        keyData.add("=+")
        keyData.add("{[")
        keyData.add("]}")
        keyData.add("\\|")
        keyData.add(";:")
        keyData.add("'\u201C")
        keyData.add(",<")
        keyData.add("\u3002>")
        keyData.add("/?")
        keyData.add(".~")

        // Navigation and editing keys
        keyData.add("PrtScr")
        keyData.add("ScrLK")
        keyData.add("Pause")
        keyData.add("Ins")
        keyData.add("Home")
        keyData.add("PgUp")
        keyData.add("Del")

        // Function keys
        keyData.add("F1")
        keyData.add("F2")
        keyData.add("F3")
        keyData.add("F4")
        keyData.add("F5")
        keyData.add("F6")
        keyData.add("F7")
        keyData.add("F8")
        keyData.add("F9")
        keyData.add("End")

        // Arrow keys
        keyData.add("top")
        keyData.add("PgDn")
        keyData.add("F10")
        keyData.add("F11")
        keyData.add("F12")
        keyData.add("left")
        keyData.add("down")
        keyData.add("right")
    }

    @JvmStatic
    fun applyHonorWindowFlags(activity: Activity) {
        try {
            // The brand check is an exact, case-sensitive match. Any exception from the window
            // calls is logged and swallowed, so a failure never reaches the calling activity.
            if (Build.BRAND == "HONOR") {
                val params = activity.window.attributes
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.getWindow().setAttributes(params)
            }
        } catch (e: Exception) {
            Logger.info("Utils", Logger.stackTraceOf(e))
        }
    }

    @JvmStatic
    fun getPercentageByMouseSpeed(): Float {
        // Inverts setMouseSpeedByPercentage piecewise. A speed of 0.75 gives 0.25, and a speed of
        // 2.5 gives (2.5 - 1) / 6 + 0.5 = 0.75.
        return if (AppConfig.mouseSpeed <= 1.0f) {
            // 对应 [0f,0.5f]
            (AppConfig.mouseSpeed - 0.5f)
        } else {
            // 对应 [0.5f,1f]
            (AppConfig.mouseSpeed - 1.0f) / (2 * 3) + 0.5f
        }
    }
}
