/*
 * Holds process-wide mutable flags and string keys in one singleton. Every member is a var, so any
 * caller can reassign it and all readers see the last write. Members marked @JvmField are exposed
 * to Java as plain static fields instead of through getters.
 */
package app.desktop

object HotkeySettings {
    var isPrivacyModeSupported = true

    var shortCutKeyStr = ""

    /**
     * Both flags start false and are only stored here; other code must set and clear them.
     */
    @JvmField
    var isLinkActive = false

    @JvmField
    var isStarting = false


    var EVRALIA_DESKTOP_CLOSESCREEN = "evralia_desktop_closescreen"

    var EVRALIA_DESKTOP_RESTART = "evralia_desktop_restart"

    var EVRALIA_DESKTOP_STOPREMOTE = "evralia_desktop_stopremote"

    var EVRALIA_DESKTOP_CAD = "evralia_desktop_cad"

    var EVRALIA_DESKTOP_WORKMANAGER = "evralia_desktop_workmanager"

    @JvmField
    var stopLinkKey = "evralia_desktop_stoplink"

    @JvmField
    var keyboardIndexKey = "evralia_desktop_keyboard_index"

    @JvmField
    var isTouchKey = "evralia_desktop_istouch"

    @JvmField
    var mouseScaleValueKey = "evralia_desktop_mouse_scalevalue"

    var EVRALIA_DESKTOP_BIT_VALUE = "evralia_desktop_bit_value"

    var EVRALIA_DESKTOP_BIT_VALUE_ISDIY = "evralia_desktop_bit_value_isdiy"

    @JvmField
    var soundStateKey = "evralia_desktop_sound_state"

    var EVRALIA_DESKTOP_CUSTOMIZE_VALUE = "evralia_desktop_customize_value"

    @JvmField
    var hotkeySettingsTitle = "Hotkey Settings"
}
