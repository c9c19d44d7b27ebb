/*
 * A bridge to the native library evraliaAll, which is loaded once from the companion object. The
 * external functions create connections and HTTP services and query relay latency, NAT type, NAT
 * behavior and drop rates. The private callback methods forward connection events to a
 * TaskEventListener. setInterface must be called before any callback runs, because reading an
 * unset lateinit listener throws UninitializedPropertyAccessException.
 */
package com.example.evralia_sdk_flutter

import app.log.Logger

class EvraLiaProxy {

    /**
     * The listener is assigned only through setInterface, and every callback except the disconnect
     * logger depends on it.
     */
    private lateinit var listener: TaskEventListener
    private var TAG = "EvraLiaProxy"
    external fun createNewConnection(roomNumber: String, isClient: Boolean): Long

    external fun createHttpService(handle: Long, runAsDaemon: Boolean): Int

    external fun getSDNRelayRootAddress(): String

    external fun fetchSDNLatency(): Int

    external fun closeHttpService(handle: Long)

    external fun setFocusRelay(relayId: Long, enable: Boolean)

    external fun addSdnId(sdnId: Long, vpnId: Int)

    external fun getNatType(hostname: String, port: Int): NetTypeResult

    external fun getNatBehavior(hostname: String, port: Int): Int

    external fun getConnectionDropRate(connectId: Long): Int

    private fun onDisConnectedCallback(connectId: Long) {
        Logger.info(
            TAG,
            "EvraLia_Proxy onDisConnectedCallback handle=$connectId"
        )
        // A full disconnect is reported as a finished task.
        listener.onTaskFinished(connectId)
    }

    private fun onTcpConnectedCallback(connectId: Long, info: String) {
        // A TCP connect is reported as a started task, with the native info string passed through.
        listener.onTaskStarted(connectId, info)
        Logger.info(
            TAG,
            "EvraLia_Proxy: $connectId onTcpConnectedCallback = $info"
        )
    }

    private fun onTcpDisConnectedCallback(connectId: Long) {
        // A TCP disconnect is reported as a cancelled task.
        listener.onTaskCancelled(connectId)
        Logger.info(TAG, "EvraLia_Proxy: $connectId onTcpDisConnectedCallback")
    }

    private fun onSDNRouteChangeCallback(connectId: Long, routeId: Int) {
        // A route change is reported through onTaskError, with the route id standing in as the
        // error value.
        listener.onTaskError(connectId, routeId)
        Logger.info(
            TAG,
            "EvraLia_Proxy onSDNRouteChangeCallback handle=$connectId  type=$routeId"
        )
    }

    private fun onConnectedCallback(connectId: Long, code: Int, isClient: Boolean, info: String) {
        // All connection status details go to onTaskStatus unchanged, without logging.
        listener.onTaskStatus(connectId, code, isClient, info)
    }


    //监听
    fun setInterface(listener: TaskEventListener) {
        this.listener = listener
    }

    companion object {
        // 这个块会在类第一次加载时执行，确保native库只被加载一次
        init {
            System.loadLibrary("evraliaAll")
        }

        external fun initProxy(
            directory: String,
            rsaKey: ByteArray,
            rsaLength: Int,
            platform: String,
            enableLogging: Int
        ): String
    }
}
