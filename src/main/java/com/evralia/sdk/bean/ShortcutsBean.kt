/*
 * Serializable value for one shortcut: its key text, an optional display name, a type flag and
 * whether it came from input. Equality and hashing compare all four fields, and showName falls
 * back to the key text when no name is set.
 */
package com.evralia.sdk.bean

import java.io.Serializable

data class ShortcutsBean(
    /**
     * 快捷操作
     */
    var shortcuts: String,
    /**
     * 快捷操作名称
     */
    var name: String = "",
    /**
     * 类型，0：CustomKey，1：SystemOperation
     */
    var type: Int = TYPE_CUSTOM_KEY,

    var isFromInput : Boolean = false

) : Serializable {

    /**
     * Builds an empty shortcut with the custom-key type and isFromInput false.
     */
    constructor() : this("", "")

    companion object {
        /**
         * 自定义键类型
         */
        const val TYPE_CUSTOM_KEY = 0

        /**
         * 系统操作类型
         */
        const val TYPE_SYSTEM_OPERATION = 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortcutsBean) return false

        if (shortcuts != other.shortcuts) return false
        if (name != other.name) return false
        if (type != other.type) return false
        return isFromInput == other.isFromInput
    }

    override fun hashCode(): Int {
        var result = shortcuts.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isFromInput.hashCode()
        return result
    }

    /**
     * Example: name "" with shortcuts "Ctrl+C" shows "Ctrl+C".
     */
    fun showName(): String = name.ifEmpty {
        shortcuts
    }

    /**
     * Omits type and isFromInput, so two beans that are not equal can print the same.
     */
    override fun toString(): String {
        return "ShortcutsBean(name='$name', shortcuts='$shortcuts')"
    }


}
