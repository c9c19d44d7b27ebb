/*
 * Sends a text shortcut such as "Ctrl+Shift+A" as keyboard events. Labels are split on "+", and
 * modifier labels become TouchState flags or the shared ConnectJniUtil.commandDown switch. Each
 * remaining label is then pressed and released with codes from KeyCodeMapper.
 */
package app.desktop

import android.os.SystemClock

import app.log.Logger
import app.stream.ConnectJniUtil
import app.vibration.KeyModifierUtil

import com.zalbero.sdk.cn.view.event.BaseEventView

object ShortcutSender {
    fun sendShortcut(keyText: String) {
        // 单按键/组合键的输入与发送；"++" 先换成 "+add"，使 "+" 键在拆分后保留
        val split: List<String> =
            keyText.replace("++", "+add", false).split("+")
                .map{ it.replace("add", "+", false) }
        // A label given twice is pressed only once, and keys are pressed and released in the order
        // typed; for example, "Ctrl++" becomes ["Ctrl", "+"].
        val map = split.associateWith { it }.toMutableMap()

        Logger.info("ShortcutsSendKey", "sendMultiKey split$map")
        val shortcutHid = BaseEventView.TouchState()
        // Modifier labels match only in this exact case, unlike KeyCodeMapper, which ignores case.
        if (map.containsKey("Command")) {
            ConnectJniUtil.commandDown = true
            map.remove("Command")
        }
        if (map.containsKey("Cmd")) {
            ConnectJniUtil.commandDown = true
            map.remove("Cmd")
        }
        if (map.containsKey("Command")) {
            ConnectJniUtil.commandDown = true
            map.remove("Command")
        }

        if (map.containsKey("Alt")) {
            shortcutHid.longPressed = true
            map.remove("Alt")
        }
        if (map.containsKey("Option")) {
            shortcutHid.longPressed = true
            map.remove("Option")
        }
        if (map.containsKey("Shift")) {
            shortcutHid.moved = true
            map.remove("Shift")
        }
        if (map.containsKey("Ctrl")) {
            shortcutHid.clicked = true
            map.remove("Ctrl")
        }
        if (map.containsKey("Control")) {
            shortcutHid.clicked = true
            map.remove("Control")
        }
        if (map.containsKey("Function")) {
            shortcutHid.dragging = true
            map.remove("Function")
        }
        if (map.containsKey("Fn")) {
            shortcutHid.dragging = true
            map.remove("Fn")
        }
        // A shortcut made only of modifiers sends the placeholder "null", which KeyCodeMapper logs
        // and turns into code 0.
        if (map.keys.isEmpty()) {
            map["null"] = "null"
        }

        for (key in map.keys) {
            ConnectJniUtil.sendKeyboardEvent(
                KeyCodeMapper.toKeyCode(key),
                3, // key down
                KeyModifierUtil.modifierFlags(shortcutHid)
            )
        }
        // Blocks the calling thread for 100 ms between press and release, and commandDown is
        // cleared before the key-ups.
        SystemClock.sleep(100)
        ConnectJniUtil.commandDown = false

        for (key in map.keys) {
            ConnectJniUtil.sendKeyboardEvent(
                KeyCodeMapper.toKeyCode(key), 4, // key up
                KeyModifierUtil.modifierFlags(BaseEventView.TouchState())
            )
        }
    }
}
