/*
 * Grants privileged defaults and forces the link flag on before parsing. Inherited link-dependent
 * getters then report their active values, for example frameRate 144 and quality 3. Only
 * memberType 13 changes the standard-member flag and timeout.
 */
package app.permission

import app.desktop.HotkeySettings
import app.log.Logger
import java.util.Locale

class SpecialPlatformPermission : BasePlatformPermission() {

    override val locale: Locale
        get() = Locale.ENGLISH

    override val isPrivilegedUser: Boolean
        get() = true

    override val isStandardMember: Boolean
        get() = memberType != 13

    override val connectTimeout: Int
        get() = if (memberType == 13) 15000 else 20000

    override fun applyPermissions(jsonString: Map<String, Any>?) {
        HotkeySettings.isLinkActive = true
        super.applyPermissions(jsonString)
        Logger.infoArgs("BasePlatformPermission", "memberType = ", memberType)
    }
}
