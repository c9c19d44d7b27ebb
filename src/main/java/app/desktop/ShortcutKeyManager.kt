/*
 * Holds the Windows and Mac shortcut lists and keeps them in step with the Flutter side.
 * getDataFromFlutter asks Flutter for each platform's stored configuration. Each reply passes
 * through onWinDataReceived or onMacDataReceived into parseKeyConfig, which clears that platform's
 * list and refills it from a legacy delimited string, a JSON array or the built-in defaults. Edits
 * go through addShortcut, setKeyData and resetShortcuts, readers get copies from getKeyList, and
 * saveToFlutter writes both lists back as JSON; the add…Keys helpers only append fixed catalogues
 * to a list the caller owns.
 */
package app.desktop

import android.text.TextUtils
import app.flutterplugin.StringRes
import app.log.Logger
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.PlatformType
import com.evralia.sdk.bean.ShortcutsBean
import ui.ext.getClassName
import ui.ext.getStringRes
import ui.ext.logDebug
import utils.NativeToFlutter

object ShortcutKeyManager {
    // 操作类快捷键的类型值
    private const val TYPE_OPERATION = 1

    @JvmField
    val winKeys = mutableListOf<ShortcutsBean>()
    /**
     * Entries for Mac; any PlatformType other than WIN lands in this list in every branch of this
     * object.
     */
    @JvmField
    val macKeys = mutableListOf<ShortcutsBean>()


    @JvmStatic
    fun addShortcut(shortcutsBean: ShortcutsBean, serverType: PlatformType) {
        // New entries go to index 0, so the most recently added shortcut comes first in
        // getKeyList's result. Duplicates are not checked, so adding the same bean twice gives two
        // entries.
        if (serverType == PlatformType.WIN) {
            winKeys.add(0, shortcutsBean)
        } else {
            macKeys.add(0, shortcutsBean)
        }
    }

    /**
     * 收到flutter发来的win 自定义快捷键
     */
    @JvmStatic
    fun onWinDataReceived(custom: Any?) {
        // A null payload becomes the empty string, which parseKeyConfig answers by loading the
        // Windows defaults; any other value is passed on through its toString().
        val customString = (custom ?: "").toString()
        parseKeyConfig(customString, PlatformType.WIN)
        logDebug(this, "get win data $custom")
    }

    /**
     * 收到flutter发来的mac 自定义快捷键
     */
    @JvmStatic
    fun onMacDataReceived(custom: Any?) {
        // Same null handling as the Windows path, but empty input loads the Mac defaults.
        val customString = (custom ?: "").toString()
        parseKeyConfig(customString, PlatformType.MAC)
        logDebug(this, "get mac data $custom")
    }

    /**
     * 获取当前系统快捷键配置列表
     * @param serverType 获取类型
     */
    @JvmStatic
    fun getKeyList(serverType: PlatformType = AppConfig.platform): List<ShortcutsBean> {
        // WIN selects the Windows list and every other platform reads the Mac list; the default
        // argument makes the choice follow AppConfig.platform at call time.
        val isWin = serverType == PlatformType.WIN
        val data = if (isWin) winKeys else macKeys
        Logger.infoArgs(getClassName(this), "getDiyKeyList", "isWin $isWin", "data size ", data.size)
        // Returns a fresh ArrayList copy, so callers may sort or edit the result without touching
        // winKeys or macKeys, though the beans inside are the same objects.
        return ArrayList(data)
    }

    @JvmStatic
    fun getDataFromFlutter() {
        Logger.info(getClassName(this), "GET_CUSTOMIZE_KEY")
        // remoteType 1 marks the Windows request and 2 the Mac one; saveToFlutter uses the same
        // two numbers for the same platforms.
        val winParam = hashMapOf<String, Any>("remoteType" to 1)
        // The reply goes to onWinDataReceived, which replaces winKeys wholesale. Each callback
        // touches only its own platform's list, so the Windows and Mac answers cannot overwrite
        // each other.
        NativeToFlutter.get().callFlutterWithCallback(
            "getShortcutKeyConfiguration", winParam
        ) {
            // 收到 flutter 返回的 win 自定义快捷键
            onWinDataReceived(it)
        }
        val macParam = hashMapOf<String, Any>("remoteType" to 2)
        NativeToFlutter.get().callFlutterWithCallback(
            "getShortcutKeyConfiguration", macParam
        ) {
            // 收到 flutter 返回的 mac 自定义快捷键
            onMacDataReceived(it)
        }

    }

    /**
     * 获取diy快捷键列表
     */
    @JvmStatic
    fun getDiyKeyList(): List<ShortcutsBean> {
        // Relies on getKeyList's default argument, so the platform comes from AppConfig.platform
        // at the moment of the call.
        return getKeyList()
    }

    @JvmStatic
    fun addMacSystemKeys(keyData: MutableList<ShortcutsBean>) {
        // Appends the fixed Mac key catalogue to the caller's list without clearing it, so calling
        // twice yields every key twice. These entries carry only key text, without the
        // TYPE_OPERATION argument that the operation helpers pass.
        keyData.add(ShortcutsBean(shortcuts = "Control"))
        keyData.add(ShortcutsBean(shortcuts = "Option"))
        keyData.add(ShortcutsBean(shortcuts = "Command"))
        keyData.add(ShortcutsBean(shortcuts = "Shift"))
        keyData.add(ShortcutsBean(shortcuts = "Tab"))
        keyData.add(ShortcutsBean(shortcuts = "Esc"))
        keyData.add(ShortcutsBean("Capslock"))
        keyData.add(ShortcutsBean(shortcuts = "Enter"))
        keyData.add(ShortcutsBean(shortcuts = "Space"))
        keyData.add(ShortcutsBean(shortcuts = "Delete"))
        keyData.add(ShortcutsBean("F1"))
        keyData.add(ShortcutsBean("F2"))
        keyData.add(ShortcutsBean("F3"))
        keyData.add(ShortcutsBean(","))
        keyData.add(ShortcutsBean("."))
        keyData.add(ShortcutsBean("F4"))
        keyData.add(ShortcutsBean("F5"))
        keyData.add(ShortcutsBean("F6"))
        keyData.add(ShortcutsBean("/"))
        keyData.add(ShortcutsBean("-"))
        keyData.add(ShortcutsBean("F7"))
        keyData.add(ShortcutsBean("F8"))
        keyData.add(ShortcutsBean("F9"))
        keyData.add(ShortcutsBean("top"))
        keyData.add(ShortcutsBean("+"))
        keyData.add(ShortcutsBean("F10"))
        keyData.add(ShortcutsBean("F11"))
        keyData.add(ShortcutsBean("left"))
        keyData.add(ShortcutsBean("down"))
        keyData.add(ShortcutsBean("right"))
        keyData.add(ShortcutsBean("F12"))
        keyData.add(ShortcutsBean("Fn"))
        // The catalogue ends with an entry whose first argument is empty and whose second is
        // "input"; addWinSystemKeys ends with the same entry.
        keyData.add(ShortcutsBean("", "input"))
    }

    @JvmStatic
    fun addMacOperationKeys(keyData: MutableList<ShortcutsBean>) {
        // Each operation entry passes the key combination, a localized label from getStringRes and
        // TYPE_OPERATION, which sets these apart from the plain keys of addMacSystemKeys. Like the
        // other helpers, this only appends.
        keyData.add(ShortcutsBean("Command+C", getStringRes(StringRes.copy), TYPE_OPERATION))
        keyData.add(ShortcutsBean("Command+V", getStringRes(StringRes.paste), TYPE_OPERATION))
        keyData.add(ShortcutsBean("Command+X", getStringRes(StringRes.operation_cut), TYPE_OPERATION))
        keyData.add(
            ShortcutsBean("Command+Z", getStringRes(StringRes.operation_cancel), TYPE_OPERATION)
        )
        keyData.add(
            ShortcutsBean(
                "Command+A",
                getStringRes(StringRes.operation_select_all),
                TYPE_OPERATION
            )
        )
        keyData.add(ShortcutsBean("Command+S", getStringRes(StringRes.operation_save), TYPE_OPERATION))
        keyData.add(
            ShortcutsBean("Command+W", getStringRes(StringRes.operation_close_win), TYPE_OPERATION)
        )
        keyData.add(
            ShortcutsBean(
                "Command+Q",
                getStringRes(StringRes.operation_exit_application),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Command+Control+F",
                getStringRes(StringRes.operation_maximize),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Command+M",
                getStringRes(StringRes.operation_minimize),
                TYPE_OPERATION
            )
        )
        keyData.add(ShortcutsBean("Shift+Command+N", getStringRes(StringRes.operation_new), TYPE_OPERATION))
        keyData.add(ShortcutsBean("Shift+Command+C", getStringRes(StringRes.operation_open), TYPE_OPERATION))
        keyData.add(
            ShortcutsBean(
                "Command+Shift+3",
                getStringRes(StringRes.operation_screenshot),
                TYPE_OPERATION
            )
        )
        // The lock-screen entry is left out when AppConfig.hideLockScreen is set, so this adds 19
        // entries normally and 18 when it is hidden.
        if (!AppConfig.hideLockScreen) {
            keyData.add(
                ShortcutsBean(
                    "Control+Command+Q",
                    getStringRes(StringRes.operation_lock_screen),
                    TYPE_OPERATION
                )
            )
        }
        keyData.add(
            ShortcutsBean(
                "Option+Command+Esc+Function",
                getStringRes(StringRes.operation_force_exit),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Control+UP+Function",
                getStringRes(StringRes.operation_dispatcher_center),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Option+Command+D",
                getStringRes(StringRes.operation_dock),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Control+Left+Function",
                getStringRes(StringRes.operation_screen_to_left),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Control+Right+Function",
                getStringRes(StringRes.operation_screen_to_right),
                TYPE_OPERATION
            )
        )
    }

    @JvmStatic
    fun addWinSystemKeys(keyData: MutableList<ShortcutsBean>) {
        // Windows counterpart of addMacSystemKeys: 35 entries appended in this fixed order, with
        // no clearing first.
        keyData.add(ShortcutsBean("Ctrl"))
        keyData.add(ShortcutsBean("Alt"))
        keyData.add(ShortcutsBean("Win"))
        keyData.add(ShortcutsBean("Shift"))
        keyData.add(ShortcutsBean("Tab"))
        keyData.add(ShortcutsBean("Esc"))
        keyData.add(ShortcutsBean("Capslock"))
        keyData.add(ShortcutsBean("Enter"))
        keyData.add(ShortcutsBean("Space"))
        keyData.add(ShortcutsBean("Back space"))
        keyData.add(ShortcutsBean("Insert"))
        keyData.add(ShortcutsBean("Home"))
        keyData.add(ShortcutsBean("Delete"))
        keyData.add(ShortcutsBean("End"))
        keyData.add(ShortcutsBean("Page up"))
        keyData.add(ShortcutsBean("F1"))
        keyData.add(ShortcutsBean("F2"))
        keyData.add(ShortcutsBean("F3"))
        keyData.add(ShortcutsBean("F4"))
        keyData.add(ShortcutsBean("F5"))
        keyData.add(ShortcutsBean("F6"))
        keyData.add(ShortcutsBean("F7"))
        keyData.add(ShortcutsBean("F8"))
        keyData.add(ShortcutsBean("F9"))
        keyData.add(ShortcutsBean("F10"))
        keyData.add(ShortcutsBean("F11"))
        keyData.add(ShortcutsBean("F12"))
        keyData.add(ShortcutsBean("+"))
        keyData.add(ShortcutsBean("top"))
        keyData.add(ShortcutsBean("-"))
        keyData.add(ShortcutsBean("Page down"))
        keyData.add(ShortcutsBean("left"))
        keyData.add(ShortcutsBean("down"))
        keyData.add(ShortcutsBean("right"))
        keyData.add(ShortcutsBean("", "input"))
    }

    @JvmStatic
    fun addWinOperationKeys(keyData: MutableList<ShortcutsBean>) {
        // Windows operation entries use the same three-argument form; the count runs from 15 to 18
        // depending on the three AppConfig flags checked below.
        keyData.add(ShortcutsBean("Ctrl+C", getStringRes(StringRes.copy), TYPE_OPERATION))
        keyData.add(ShortcutsBean("Ctrl+V", getStringRes(StringRes.paste), TYPE_OPERATION))
        keyData.add(ShortcutsBean("Ctrl+X", getStringRes(StringRes.operation_cut), TYPE_OPERATION))
        keyData.add(
            ShortcutsBean(
                "Ctrl+A",
                getStringRes(StringRes.operation_select_all),
                TYPE_OPERATION
            )
        )
        keyData.add(ShortcutsBean("Ctrl+Z",  getStringRes(StringRes.operation_cancel), TYPE_OPERATION))
        keyData.add(ShortcutsBean("Ctrl+S", getStringRes(StringRes.operation_save), TYPE_OPERATION))

        keyData.add(
            ShortcutsBean(
                "Win+D",
                getStringRes(StringRes.operation_show_desktop),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Win+Tab",
                getStringRes(StringRes.operation_switch_window),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Alt+F4",
                getStringRes(StringRes.operation_close_win),
                TYPE_OPERATION
            )
        )
        keyData.add(ShortcutsBean("Win+R", getStringRes(StringRes.operation_run), TYPE_OPERATION))
        // Dropped when hideLockScreen is set, as in the Mac list.
        if (!AppConfig.hideLockScreen) {
            keyData.add(
                ShortcutsBean(
                    "Win+L",
                    getStringRes(StringRes.operation_lock_system),
                    TYPE_OPERATION
                )
            )
        }
        keyData.add(
            ShortcutsBean(
                "Win+E",
                getStringRes(StringRes.operation_explorer),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Ctrl+Shift+Esc",
                getStringRes(StringRes.operation_task_manager),
                TYPE_OPERATION
            )
        )
        keyData.add(
            ShortcutsBean(
                "Win+Shift+S",
                getStringRes(StringRes.operation_screenshot),
                TYPE_OPERATION
            )

        )
        keyData.add(ShortcutsBean("Win+Q",getStringRes(StringRes.operation_search),TYPE_OPERATION))
        // The restart and shutdown entries use plain words rather than key combinations as their
        // first argument, and each is dropped when its own AppConfig flag is set.
        if (!AppConfig.hideReboot) {
            keyData.add(ShortcutsBean("DeviceRestart",getStringRes(StringRes.device_restart),TYPE_OPERATION))
        }
        if (!AppConfig.hideShutdown) {
            keyData.add(ShortcutsBean("Shutdown",getStringRes(StringRes.shut_down),TYPE_OPERATION))
        }
        // "Space" also appears as a plain key in addWinSystemKeys, so the two Windows catalogues
        // both hold a "Space" entry, one with TYPE_OPERATION and one without.
        keyData.add(ShortcutsBean("Space",getStringRes(StringRes.operation_pause),TYPE_OPERATION))
    }



    /**
     * 解析快捷键配置：旧格式以 ::::: 分隔名称与按键，多个条目以 &&&===--- 连接；否则按 JSON 解析
     */
    @JvmStatic
    fun parseKeyConfig(result: String, type: PlatformType) {
        val isWin = type == PlatformType.WIN
        Logger.infoArgs(getClassName(this), "init isWin $isWin", result)
        // The target list is picked once, and every branch below writes into it.
        val remoteList = if (isWin) winKeys else macKeys
        // Clearing happens before the payload is examined, so the earlier entries are gone
        // whatever follows; a JSON parse failure leaves the list empty rather than restoring old
        // or default keys.
        remoteList.clear()
        // An empty or null payload loads the platform defaults in place of the earlier entries.
        if (TextUtils.isEmpty(result)) {
            if (isWin) {
                winKeys.addAll(getDefaultWinShortcuts())
            } else {
                macKeys.addAll(getDefaultMacShortcuts())
            }
            return
        }
        // Any payload containing ":::::" takes the legacy path, even if it is also valid JSON.
        if (result.contains(":::::")) {
            if (!result.contains("&&&===---")) {
                // A single legacy entry such as "copy:::::Ctrl+C" splits to ["copy", "Ctrl+C"] and
                // becomes ShortcutsBean("Ctrl+C", "copy"), with the part after the separator as
                // the first argument. dropLastWhile removes trailing empty pieces, so "copy:::::"
                // gives just ["copy"], and getOrElse fills the key text with "".
                val keyArray = result.split(":::::")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                //说明是一个旧的键值对
                //分割
                val local = keyArray.getOrElse(1) { "" }
                val id = keyArray.getOrElse(0) { "" }
                val keyBean = ShortcutsBean(local, id)
                remoteList.add(keyBean)
            } else {
                //多个key值
                val list = result.split("&&&===---")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // For example, "copy:::::Ctrl,*,*,C&&&===---paste:::::Ctrl,*,*,V" yields beans
                // with key text "Ctrl+C" and "Ctrl+V", because ",*,*," is turned into "+" here.
                // Trailing empty pieces are dropped, but an empty piece in the middle still
                // becomes a bean with both fields "".
                list.forEach {
                    val keyArray = it.split(":::::")
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val local = keyArray.getOrElse(1) { "" }.replace(",*,*,", "+")
                    val id = keyArray.getOrElse(0) { "" }
                    val keyBean = ShortcutsBean(local, id)
                    remoteList.add(keyBean)
                }
            }
        } else {
            try {
                // Any other non-empty text is read by Gson as a JSON array of ShortcutsBean; the
                // anonymous TypeToken subclass keeps the generic element type that a plain class
                // literal would lose.
                val remoteKeys = Gson().fromJson<List<ShortcutsBean>>(
                    result,
                    object : TypeToken<List<ShortcutsBean>>() {}.type
                )
                remoteList.addAll(remoteKeys)
            } catch (e: Exception) {
                // The error is only logged, so the target list stays as cleared above.
                Logger.error(getClassName(this), "parse json error$e")
            }
        }
        Logger.infoArgs(getClassName(this), remoteList)
    }

    @JvmStatic
    fun resetShortcuts(serverType: PlatformType) {
        val isWin = serverType == PlatformType.WIN
        val data = if (isWin) winKeys else macKeys
        // This is logged before clearing, so the size shown is that of the list being discarded.
        Logger.infoArgs(getClassName(this),"resetShortsCuts","isWin $isWin","data size ",data.size)
        data.clear()
        // Each reset gets a freshly built default list, so earlier edits to the platform list
        // never change what a later reset restores.
        data.addAll(if (isWin) getDefaultWinShortcuts() else getDefaultMacShortcuts())
    }

    @JvmStatic
    fun saveToFlutter() {
        // Serialises the copies from getKeyList with fastjson, Windows first and then Mac, each in
        // its own saveShortcutKeyConfiguration call tagged with the remoteType that
        // getDataFromFlutter uses.
        val winJson = JSON.toJSONString(getKeyList(PlatformType.WIN))
        val winParam = hashMapOf<String, Any>("remoteType" to 1, "json" to winJson)

        NativeToFlutter.get()
            .callFlutter("saveShortcutKeyConfiguration", winParam)

        val macJson = JSON.toJSONString(getKeyList(PlatformType.MAC))
        val macParam = hashMapOf<String, Any>("remoteType" to 2, "json" to macJson)

        NativeToFlutter.get()
            .callFlutter("saveShortcutKeyConfiguration", macParam)
        Logger.infoArgs(getClassName(this),"winJson", winJson,"macJson", macJson)
    }

    @JvmStatic
    fun setKeyData(data: List<ShortcutsBean>, serverType: PlatformType) {
        // Replaces the contents of the held list instead of storing `data`, so the fields keep
        // their identity and later changes to the caller's list are not seen here; the beans
        // themselves are shared.
        if (serverType == PlatformType.WIN) {
            winKeys.clear()
            winKeys.addAll(data)
        } else {
            macKeys.clear()
            macKeys.addAll(data)
        }
    }

    fun getDefaultMacShortcuts(): MutableList<ShortcutsBean> {
        val shortcuts = mutableListOf<ShortcutsBean>()
        shortcuts.add(ShortcutsBean(shortcuts = "Option"))
        shortcuts.add(ShortcutsBean(shortcuts = "Shift"))
        shortcuts.add(ShortcutsBean(shortcuts = "Enter"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+V"))
        shortcuts.add(ShortcutsBean(shortcuts = "Command"))
        shortcuts.add(ShortcutsBean(shortcuts = "Control"))
        shortcuts.add(ShortcutsBean(shortcuts = "Esc"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+C"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+X"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+Z"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+S"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+H"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+Space"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+Q"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+A"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl+Up"))
        shortcuts.add(ShortcutsBean(shortcuts = "Cmd+F"))
        return shortcuts
    }

    /**
     * Windows defaults, 18 entries, built fresh on each call in the same way.
     */
    fun getDefaultWinShortcuts(): MutableList<ShortcutsBean> {
        val shortcuts = mutableListOf<ShortcutsBean>()
        shortcuts.add(ShortcutsBean(shortcuts = "Shift"))
        shortcuts.add(ShortcutsBean(shortcuts = "Win"))
        shortcuts.add(ShortcutsBean(shortcuts = "Enter"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl+V"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl"))
        shortcuts.add(ShortcutsBean(shortcuts = "Alt"))
        shortcuts.add(ShortcutsBean(shortcuts = "Esc"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl+C"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl+X"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl+Z"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl+S"))
        shortcuts.add(ShortcutsBean(shortcuts = "Win+L"))
        shortcuts.add(ShortcutsBean(shortcuts = "Win+D"))
        shortcuts.add(ShortcutsBean(shortcuts = "Alt+F4"))
        shortcuts.add(ShortcutsBean(shortcuts = "Ctrl+A"))
        shortcuts.add(ShortcutsBean(shortcuts = "Win+R"))
        shortcuts.add(ShortcutsBean(shortcuts = "Win+Q"))
        shortcuts.add(ShortcutsBean(shortcuts = "Win+Tab"))
        return shortcuts
    }

}
