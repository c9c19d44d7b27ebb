/*
 * Takes its permissions from the member-level config parsed by the base class instead of the link
 * flag. After parsing, it switches HotkeySettings.isLinkActive on only for a positive memberType.
 * Inherited getters such as connectTimeout read that flag.
 */
package app.permission

import app.desktop.HotkeySettings
import java.util.Locale

class GamePlatformPermission : BasePlatformPermission() {

    override val locale: Locale
        get() = Locale.ENGLISH

    override val isMemberOnly: Boolean
        get() = memberType == 1

    override val isMouse3DEnabled: Boolean
        get() = userMemberPermissionConfig.gameMouse3D

    override val isKeyboardEnabled: Boolean
        get() = userMemberPermissionConfig.gameKeyboard

    /**
     * Code 2 gives 60 fps, code 3 gives 144, and any other code, including 0, gives 30.
     */
    override val frameRate: Int
        get() = when (userMemberPermissionConfig.frameRate) {
            2 -> 60
            3 -> 144
            else -> 30
        }

    override val isMultiTouchEnabled: Boolean
        get() = userMemberPermissionConfig.multiTouch

    override val isAntiPeepMode: Boolean
        get() = userMemberPermissionConfig.antiPeepMode

    override val quality: Int
        get() = userMemberPermissionConfig.quality

    override fun applyPermissions(jsonString: Map<String, Any>?) {
        super.applyPermissions(jsonString)
        // This runs after super, so it sees the freshly parsed memberType even if parsing returned
        // early.
        HotkeySettings.isLinkActive = memberType > 0
    }

    companion object
}
