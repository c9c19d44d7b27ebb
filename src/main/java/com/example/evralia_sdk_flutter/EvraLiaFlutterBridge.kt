/*
 * Routes named calls with loosely typed arguments to an EvraLiaProxy or an EvraLiaRayFile, and
 * answers each one through a DataCallback. handleMethodCall returns true when it recognizes the
 * name and false otherwise, so the caller can try other handlers. The NAT, relay, latency and
 * initProxy branches answer later from a Dispatchers.Default coroutine. The other branches answer
 * before returning. The RayFile branches answer true as soon as the work has been started, and the
 * helper functions read map arguments for them. exitOnRayFile and connectRemoteDesktop write the
 * same rayFile fields, with opposite values.
 */
package com.example.evralia_sdk_flutter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger

abstract class EvraLiaFlutterBridge {

    /**
     * Because the companion is named, the handler can be reached both as
     * EvraLiaFlutterBridge.handleMethodCall and through MethodCallHandler.
     */
    companion object MethodCallHandler {

        /**
         * In the synchronous branches, a failed cast or number parse throws out of this method
         * before result is called, so the caller sees the exception instead of an answer.
         */
        fun handleMethodCall(
            method: String?,
            arguments: Any?,
            rayFile: EvraLiaRayFile,
            proxy: EvraLiaProxy,
            result: DataCallback
        ): Boolean {
            // A null or unknown method matches no branch and reaches the final return false.
            when (method) {
                "getNatType" -> {
                    // Arguments are cast inside the coroutine, so a malformed list throws on the
                    // background thread rather than from this call, and is answered there.
                    CoroutineScope(Dispatchers.Default).launch(CoroutineExceptionHandler { _, e -> e.printStackTrace(); result.onFinish() }) {
                        // The arguments are a list of [ip, port]; a port given as 5000 or "5000"
                        // becomes 5000 through toString().toInt(), while "abc" throws and the
                        // handler answers with onFinish instead.
                        val args = arguments as ArrayList<*>
                        val ip = args[0].toString()
                        val port = args[1].toString().toInt()
                        val natType = proxy.getNatType(ip, port)
                        // The answer is a two-element list holding the numeric form of the NAT
                        // type first and its text form second.
                        val list = arrayListOf<Any>(natType.intValue, natType.stringValue)
                        result.onResult(list)
                    }
                    return true
                }
                "getNatBehavior" -> {
                    // This branch uses the same list layout and failure handling as getNatType,
                    // but passes the returned behavior on unchanged.
                    CoroutineScope(Dispatchers.Default).launch(CoroutineExceptionHandler { _, e -> e.printStackTrace(); result.onFinish() }) {
                        val args = arguments as ArrayList<*>
                        val ip = args[0].toString()
                        val port = args[1].toString().toInt()
                        val natBehavior = proxy.getNatBehavior(ip, port)
                        result.onResult(natBehavior)
                    }
                    return true
                }
                "createHttpService" -> {
                    val args = arguments as ArrayList<*>
                    val address = args[0].toString().toLong()
                    // String.toBoolean is true only for "true" in any letter case, so "1" or "yes"
                    // gives false.
                    val offlineFirst = args[1].toString().toBoolean()
                    result.onResult(proxy.createHttpService(address, offlineFirst))
                    return true
                }
                "closeHttpService" -> {
                    // Here the argument is a bare value, not a list: 42 becomes "42" and then 42L,
                    // while a null argument becomes "null" and toLong throws.
                    val create = arguments.toString().toLong()
                    proxy.closeHttpService(create)
                    result.onResult(true)
                    return true
                }
                "addAllowPort" -> {
                    val args = arguments as ArrayList<*>
                    // The branch name differs from the proxy call it makes; the list is [Long,
                    // Int] and goes to addSdnId in that order.
                    val create = args[0].toString().toLong()
                    val addr = args[1].toString().toInt()
                    proxy.addSdnId(create, addr)
                    result.onResult(true)
                    return true
                }
                "createConnection" -> {
                    val args = arguments as ArrayList<*>
                    val sdnId = args[0].toString()
                    val optimize = args[1].toString().toBoolean()
                    val id = proxy.createNewConnection(sdnId, optimize)
                    result.onResult(id)
                    return true
                }
                "getConnectionDropRate" -> {
                    // As in closeHttpService, the connection id arrives as one scalar value.
                    val id = arguments.toString().toLong()
                    result.onResult(proxy.getConnectionDropRate(id))
                    return true
                }
                "getSDNRelayRootAddress" -> {
                    // No CoroutineExceptionHandler is attached here, so if the proxy call throws,
                    // result receives neither onResult nor onFinish.
                    CoroutineScope(Dispatchers.Default).launch {
                        result.onResult(proxy.getSDNRelayRootAddress())
                    }
                    return true
                }
                "fetchSDNLatency" -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        result.onResult(proxy.fetchSDNLatency())
                    }
                    return true
                }
                "initProxy" -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        // The list needs five entries in the order String, ByteArray, Int, String,
                        // Int. Because the "as Int" casts need boxed Integers, a Long in slot 2 or
                        // 4 throws ClassCastException.
                        val args = arguments as ArrayList<*>
                        val jsonConfig = args[0].toString()
                        val remoteSDNAddr = args[1] as ByteArray
                        val allowLanAccess = args[2] as Int
                        val cacheDir = args[3].toString()
                        val unc = args[4] as Int
                        Logger.info("FlutterSdkHelper", "initProxy $jsonConfig, $remoteSDNAddr, $allowLanAccess, $cacheDir, $unc")
                        // initProxy is called on the EvraLiaProxy companion, not on the proxy
                        // instance passed in.
                        val code = EvraLiaProxy.initProxy(jsonConfig, remoteSDNAddr, allowLanAccess, cacheDir, unc)
                        result.onResult(code)
                    }
                    return true
                }
                "initControlledFile" -> {
                    // initServer runs on the calling thread, and its id is both logged and sent
                    // back.
                    val id = rayFile.initServer()
                    Logger.info("FlutterSdkHelper", "initControlledFile $id")
                    result.onResult(id)
                    return true
                }
                "uploadOnRayFile" -> {
                    // Dart awaits an answer; progress and result follow as native-to-Dart calls.
                    uploadFile(arguments, rayFile)
                    result.onResult(true)
                    return true
                }
                "downloadOnRayFile" -> {
                    downloadFile(arguments, rayFile)
                    result.onResult(true)
                    return true
                }
                "getListOnRayFile" -> {
                    Logger.info("FlutterSdkHelper", "getListOnRayFile${arguments}")
                    // The cast smart-casts arguments to a Map for the lines that follow; a missing
                    // "path" key yields the text "null", which is passed on as is.
                    arguments as Map<*, *>
                    val localPath = arguments["path"].toString()
                    // The answer is only true; the listing itself is not returned through result.
                    rayFile.list(localPath)
                    result.onResult(true)
                    return true
                }
                "cancelTaskOnRayFile" -> {
                    Logger.info("FlutterSdkHelper", "cancelTaskOnRayFile${arguments}")
                    arguments as Map<*, *>
                    val id = arguments["id"].toString()
                    // An id such as 7 or "7" becomes "7" and then 7, while a missing key gives
                    // "null" and toInt throws.
                    rayFile.cancelTask(id.toInt())
                    result.onResult(true)
                    return true
                }
                "setMaxSpeedOnRayFile" -> {
                    Logger.info("FlutterSdkHelper", "setMaxSpeedOnRayFile${arguments}")
                    arguments as Map<*, *>
                    val maxSpeed = arguments["maxSpeed"].toString()
                    rayFile.setAllMaxSpeed(maxSpeed.toInt())
                    result.onResult(true)
                    return true
                }
                "exitOnRayFile" -> {
                    Logger.info("FlutterSdkHelper", "exitOnRayFile")
                    // The page flag and capture handle are reset before destroy, which undoes what
                    // connectRemoteDesktop set.
                    rayFile.isOpenRayFilePage = false
                    rayFile.captureHandle = 0L
                    rayFile.destroy()
                    result.onResult(true)
                    return true
                }
                "connectRemoteDesktopOnRayFile" -> {
                    connectRemoteDesktop(rayFile, arguments)
                    result.onResult(true)
                    return true
                }
            }
            return false
        }


        /**
         * Starts the transfer; the caller answers Dart.
         */
        fun uploadFile(arguments: Any?, rayFile: EvraLiaRayFile): Boolean {
            Logger.info("FlutterSdkHelper", "uploadOnRayFile${arguments}")
            // The keys read are remotePath, name, localPath and id; only id must be integer text,
            // and missing string keys become "null".
            arguments as Map<*, *>
            val remotePath = arguments["remotePath"].toString()
            val fileName = arguments["name"].toString()
            val localPath = arguments["localPath"].toString()
            val id = arguments["id"].toString().toInt()
            rayFile.uploadMethod(id, fileName, localPath, remotePath)
            // handleMethodCall ignores this return value and answers true itself.
            return true
        }
        /**
         * This reads the same keys as uploadFile and hands them to downloadMethod in the same
         * order.
         */
        fun downloadFile(arguments: Any?, rayFile: EvraLiaRayFile): Boolean {
            Logger.info("FlutterSdkHelper", "downloadOnRayFile${arguments}")
            arguments as Map<*, *>
            val remotePath = arguments["remotePath"].toString()
            val fileName = arguments["name"].toString()
            val localPath = arguments["localPath"].toString()
            val id = arguments["id"].toString().toInt()
            rayFile.downloadMethod(id, fileName, localPath, remotePath)
            return true
        }
        fun connectRemoteDesktop(rayFile: EvraLiaRayFile, arguments: Any?) {
            Logger.info("FlutterSdkHelper", "connectRemoteDesktopOnRayFile${arguments}")
            arguments as Map<*, *>
            val localProxyPort = arguments["localProxyPort"].toString().toInt()
            val rayFileLocalProxyPort = arguments["rayFileLocalProxyPort"].toString().toInt()
            // The key is spelled "rayfilePort" with a lowercase f, unlike the rayFilePort property
            // it fills.
            val rayFilePort = arguments["rayfilePort"].toString().toInt()
            val handle = arguments["handle"].toString().toLong()
            val name = arguments["deviceName"].toString()
            val deviceId = arguments["deviceId"].toString()
            val accountName = arguments["accountName"].toString()
            Logger.info(
                "FlutterSdkHelper",
                "localProxyPort=$localProxyPort rayFilePort=$rayFilePort handle=$handle"
            )
            // The order matters: the fields are set before init, local info is recorded next, and
            // connect runs last with three ports.
            rayFile.isOpenRayFilePage = true
            rayFile.captureHandle = handle
            rayFile.rayFilePort = rayFilePort
            rayFile.init()
            rayFile.initLocalInfo(name, deviceId, accountName)
            rayFile.connect(localProxyPort, rayFileLocalProxyPort, rayFilePort)
        }
    }
}
