/*
 * Mutable holder for bitrate, frame rate, cursor, screen-tool and interaction options, plus
 * connection mode and token, all exposed as public JVM fields; jsonString serializes the whole
 * object with fastjson.
 */
package com.evralia.sdk.bean

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature

import java.util.ArrayList

class UserSetting {
    @JvmField var selectedBitrate = 0
    @JvmField var customizedBitrate = 0
    @JvmField var selectedFramerate = 0
    @JvmField var mouseSpeed = 0.0f
    @JvmField var cursorScale = 0.0f
    @JvmField var isUserEditScreenTool = false
    @JvmField var touchToolData: ArrayList<Int>? = null
    @JvmField var pointerToolData: ArrayList<Int>? = null


    @JvmField var screenToosBackgroundAlpha = 0.0f

    @JvmField var interactionMode = 0
    @JvmField var is3DCursorMode = false
    @JvmField var is3DCursorModeInGameKeyboard=false

    /**
     * Starts in mode 0 with no overrides, so its getters give 30 fps and 1000 quality until
     * changed.
     */
    @JvmField var currentConnectMode: ConnectMode = ConnectMode(connectMode = 0)

    @JvmField var token: String? = null

    /**
     * 获取 json string
     */
    val jsonString: String
        get() = JSON.toJSONString(this, SerializerFeature.IgnoreNonFieldGetter)


}
