/*
 * Holds a connection mode plus optional frame and quality overrides; each getter returns its
 * override when it is positive and otherwise falls back to a default for the mode, so zero or
 * negative overrides mean "use the mode default".
 */
package com.evralia.sdk.bean

class ConnectMode(
    var connectMode: Int = 0,
    private var quality: Int = 0,
    private var frame: Int = 0
) {

    constructor(connectMode: Int) : this() {
        this.connectMode = connectMode
    }

    fun getFrame(): Int {
        if (frame > 0) {
            return frame
        }
        // Example: MODE_GAME with frame 0 yields 60, while MODE_NORMAL or any unlisted mode falls
        // to else and yields 30.
        return when (connectMode) {
            MODE_OFFICE -> 30
            MODE_GAME -> 60
            MODE_HIGH_PERFORMANCE -> 60
            else -> 30
        }
    }

    fun getQuality(): Int {
        if (quality > 0) {
            return quality
        }
        // MODE_OFFICE gives 5000; MODE_NORMAL or any unlisted value gives 1000.
        return when (connectMode) {
            MODE_OFFICE -> 5000
            MODE_GAME -> 10000
            MODE_HIGH_PERFORMANCE -> 20000
            else -> 1000
        }
    }

    override fun toString(): String {
        return "ConnectMode(connectMode=$connectMode, quality=$quality, frame=$frame)"
    }

    companion object {
        /**
         * 普通模式
         */
        const val MODE_NORMAL = 0

        /**
         * 办公模式
         */
        const val MODE_OFFICE = 1

        /**
         * 游戏模式
         */
        const val MODE_GAME = 2

        /**
         * 高效编码模式
         */
        const val MODE_HIGH_PERFORMANCE = 3
    }
}
