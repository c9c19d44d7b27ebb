/*
 * Supplies per-platform defaults for streaming limits and input permissions, which subclasses
 * override. applyPermissions turns a server map into memberType, mPermissionsConfig and
 * userMemberPermissionConfig, and pushes flags into AppState and AppConfig. The getters and
 * createStreamConfig read those fields and the shared HotkeySettings.isLinkActive flag. Subclasses
 * set that flag in their own applyPermissions. applyPermissions must run before mPermissionsConfig
 * is read.
 */
package app.permission

import android.text.TextUtils
import app.config.StreamConfig
import app.desktop.DesktopUtils
import app.desktop.HotkeySettings
import app.log.Logger
import com.alibaba.fastjson.JSON
import com.zalbero.sdk.cn.config.AppConfig
import com.evralia.sdk.bean.PermissionsConfig
import com.evralia.sdk.bean.UserMemberPermissionConfig
import com.evralia.sdk.bean.UserSetting
import java.util.Locale
import settings.AppState

abstract class BasePlatformPermission {

    /**
     * Reading this before applyPermissions has parsed a non-null config throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPermissionsConfig: PermissionsConfig

    @JvmField
    var memberType = -1

    open val locale: Locale
        get() = Locale.CHINA

    open val upgradeImage: Int
        get() = -1

    open fun getMemberType(): Int = 0

    /**
     * Like the other link-dependent defaults, this picks the richer value only while
     * HotkeySettings.isLinkActive is true.
     */
    open val connectTimeout: Int
        get() = if (HotkeySettings.isLinkActive) 20000 else 1000

    open val connectMode: Int
        get() = 0

    open val frameRate: Int
        get() = if (HotkeySettings.isLinkActive) 144 else 30

    open val isMemberOnly: Boolean
        get() = false

    open val isStandardMember: Boolean
        get() = true

    open val isPrivilegedUser: Boolean
        get() = false

    open val isKeyboardEnabled: Boolean
        get() = HotkeySettings.isLinkActive

    open val isMouse3DEnabled: Boolean
        get() = true

    open val isMultiTouchEnabled: Boolean
        get() = true

    open val isAntiPeepMode: Boolean
        get() = HotkeySettings.isLinkActive

    open val quality: Int
        get() = if (HotkeySettings.isLinkActive) 3 else 1

    /**
     * A default instance, so subclass getters work before any permissions arrive; it is replaced
     * only when the parsed config holds a non-empty userMemberPermission string.
     */
    @JvmField
    var userMemberPermissionConfig = UserMemberPermissionConfig()

    /**
     * Example: selected bitrate 0, customized 8000, selected fps 0, link active and not mobile
     * mode gives bitrate 8000 and fps 30 with AppState.loading true; with the link inactive the
     * same input gives 1000 and 30.
     */
    open fun createStreamConfig(userSetting: UserSetting): StreamConfig {
        val streamConfig = StreamConfig()
        var bitrate = userSetting.selectedBitrate
        var fps = userSetting.selectedFramerate
        val customizedBitrate = userSetting.customizedBitrate
        if (bitrate <= 0) {
            bitrate = 1000
        }
        // A positive customized bitrate wins over the selected one, and AppState.loading records
        // which was chosen; the later branches clear it again whenever they force the bitrate.
        var actualBitrate = if (customizedBitrate > 0) {
            AppState.loading = true
            customizedBitrate
        } else {
            AppState.loading = false
            bitrate
        }
        if (fps <= 0) {
            fps = 30
        }
        // An inactive link discards both user choices, so the customized value never reaches the
        // config.
        if (!HotkeySettings.isLinkActive) {
            AppState.loading = false
            actualBitrate = 1000
            fps = 30
        }
        // Mobile connect mode
        val finalFps: Int
        val finalBitrate: Int
        if (DesktopUtils.isMobileConnectMode) {
            AppState.loading = false
            finalFps = 30
            finalBitrate = 1000
        } else {
            finalFps = fps
            finalBitrate = actualBitrate
        }

        streamConfig.fps = finalFps
        streamConfig.bitrate = finalBitrate
        // The fixed 500 to 20000 range is set whatever bitrate was picked above.
        streamConfig.minBitValue = 500
        streamConfig.maxBitValue = 20000
        return streamConfig
    }

    open fun applyPermissions(jsonString: Map<String, Any>?) {
        if (jsonString != null) {
            // memberType is stored before parsing, so it updates even when the method returns
            // early below. A missing key gives 0, and a non-Int value throws ClassCastException.
            memberType = jsonString["memberType"] as Int? ?: 0
            val permissionJson = jsonString["permissions"] as String?
            Logger.info("BasePlatformPermission", "permissionJson = $permissionJson")

            // On this early return the previous config and the AppConfig flags stay as they were.
            val permissionsConfig = JSON.parseObject(permissionJson, PermissionsConfig::class.java) ?: return
            mPermissionsConfig = permissionsConfig
            // debugMode mirrors isPendingUser and is also published to liveStateA.
            AppState.debugMode = permissionsConfig.isPendingUser
            AppState.liveStateA.value = AppState.debugMode
            AppConfig.hidePrivacyMode = mPermissionsConfig.isHidePrivacyMode
            AppConfig.hideLockScreen = mPermissionsConfig.isHideLockScreen
            AppConfig.hideReboot = mPermissionsConfig.isHideReboot
            AppConfig.hideShutdown = mPermissionsConfig.isHideShutdown
            // With an empty string the previously held member permissions are kept rather than
            // reset.
            if (!TextUtils.isEmpty(mPermissionsConfig.userMemberPermission)) {
                userMemberPermissionConfig = JSON.parseObject(
                    mPermissionsConfig.userMemberPermission,
                    UserMemberPermissionConfig::class.java
                )
                Logger.info(
                    "BasePlatformPermission",
                    "userMemberPermissionConfig = ${JSON.toJSONString(userMemberPermissionConfig)}"
                )
            }
        }
    }

    /**
     * Highest bitrate in kbps the quality sliders offer, the createStreamConfig ceiling.
     */
    open val maxBitrate: Int
        get() = 20000

    open val isFrameRateEnabled: Boolean
        get() = true

    /**
     * True where no upgrade can be bought; the menus then toast instead of offering one.
     */
    open val isUpgradeBlocked: Boolean
        get() = false

    open fun hasFocusRelay(): Boolean = HotkeySettings.isLinkActive

    companion object
}
