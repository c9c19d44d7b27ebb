/*
 * Latches modifier keys for a remote session: toggling a modifier name flips its LiveData flag and
 * sends that key through ConnectJniUtil, with code 3 when it latches and 4 when it unlatches.
 * Control, Shift, Option and Fn also mark the shared modifierState, so
 * KeyModifierUtil.modifierFlags can report the latched set with each event. Command uses
 * ConnectJniUtil.commandDown instead. Any other name is sent as a shortcut, after which every
 * latched modifier is released and modifierState is reset.
 */
package app.desktop

import androidx.lifecycle.MutableLiveData
import app.stream.ConnectJniUtil
import app.vibration.KeyCodes
import app.vibration.KeyModifierUtil
import com.zalbero.sdk.cn.view.event.BaseEventView
import ui.ext.isLiveDataTrue

object ModifierKeys {
    // Lock/unlock state (for toggle behavior)
    @JvmField
    var shiftState = MutableLiveData(false)
    @JvmField
    var controlState = MutableLiveData(false)
    @JvmField
    var optionState = MutableLiveData(false)
    @JvmField
    var commandState = MutableLiveData(false)
    @JvmField
    var fnState = MutableLiveData(false)

    // TouchState for key modifier flags
    @JvmField
    val modifierState = BaseEventView.TouchState()

    @JvmStatic
    fun releaseAll() {
        if (controlState.isLiveDataTrue()) {
            controlState.value = false
            ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x0071), 4, 0)
        }
        if (shiftState.isLiveDataTrue()) {
            shiftState.value = false
            ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x003b), 4, 0)
        }
        if (optionState.isLiveDataTrue()) {
            optionState.value = false
            ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x0039), 4, 0)
        }
        if (commandState.isLiveDataTrue()) {
            commandState.value = false
            ConnectJniUtil.commandDown = false
            ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x00ab), 4, 0)
        }
    }

    @JvmStatic
    fun toggle(shortcuts: String) {
        when (shortcuts) {
            "Control", "Ctrl" -> {
                // Setting value goes through LiveData.setValue, which must run on the main thread,
                // so toggle and releaseAll are for main-thread callers.
                controlState.value = !controlState.isLiveDataTrue()
                if (controlState.isLiveDataTrue()) {
                    modifierState.clicked = true
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x0071), 3, modifiers)
                } else {
                    modifierState.clicked = false
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x0071), 4, modifiers)
                }
            }
            "Shift" -> {
                shiftState.value = !shiftState.isLiveDataTrue()
                if (shiftState.isLiveDataTrue()) {
                    modifierState.moved = true
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x003b), 3, modifiers)
                } else {
                    modifierState.moved = false
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x003b), 4, modifiers)
                }
            }
            "Option", "Alt" -> {
                optionState.value = !optionState.isLiveDataTrue()
                if (optionState.isLiveDataTrue()) {
                    modifierState.longPressed = true
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x0039), 3, modifiers)
                } else {
                    modifierState.longPressed = false
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x0039), 4, modifiers)
                }
            }
            "Command", "Win" -> {
                commandState.value = !commandState.isLiveDataTrue()
                if (commandState.isLiveDataTrue()) {
                    ConnectJniUtil.commandDown = true
                    // Command bypasses modifierState, so both its press and its release carry no
                    // modifier flags.
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x00ab), 3, 0)
                } else {
                    ConnectJniUtil.commandDown = false
                    ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(0x00ab), 4, 0)
                }
            }
            "Fn" -> {
                fnState.value = !fnState.isLiveDataTrue()
                if (fnState.isLiveDataTrue()) {
                    modifierState.dragging = true
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    // Fn has no fixed code here; KeyCodeMapper supplies the code for "fn".
                    ConnectJniUtil.sendKeyboardEvent(KeyCodeMapper.toKeyCode("fn"), 3, modifiers)
                } else {
                    modifierState.dragging = false
                    val modifiers = KeyModifierUtil.modifierFlags(modifierState)
                    ConnectJniUtil.sendKeyboardEvent(KeyCodeMapper.toKeyCode("fn"), 4, modifiers)
                }
            }
            else -> {
                // Non-modifier keys: the shortcut goes out while latched modifiers are still down
                // on the remote, then each of them is released and its state cleared
                ShortcutSender.sendShortcut(shortcuts)
                // Runs after the shortcut so the modifiers were held while it was sent. releaseAll
                // skips Fn, so Fn is released by toggling it once more, and reset then clears the
                // flags those releases left set.
                releaseAll()
                if (fnState.isLiveDataTrue()) toggle("Fn")
                modifierState.reset()
            }
        }
    }
}
