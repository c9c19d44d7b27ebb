package plugin

import com.example.evralia_sdk_flutter.DataCallback
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import utils.NativeToFlutter

/**
 * The app's plugin: Dart's calls on its channel go to FlutterNativeHelper.handleFlutterCall, and
 * NativeToFlutter sends native-to-Dart calls through the same channel.
 */
class AppPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The proxy and the file transfer are set up once per process, not per engine.
        if (!proxyReady) {
            FlutterNativeHelper.initProxy()
            proxyReady = true
        }
        val methodChannel = MethodChannel(binding.binaryMessenger, CHANNEL)
        methodChannel.setMethodCallHandler(this)
        channel = methodChannel
        NativeToFlutter.get().setBridge { method, arguments, callback ->
            methodChannel.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    callback?.onSuccess(result)
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    callback?.onFail(errorCode, errorMessage, errorDetails)
                }

                override fun notImplemented() {
                    callback?.onNotImplemented()
                }
            })
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        NativeToFlutter.get().setBridge(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        FlutterNativeHelper.handleFlutterCall(call.method, call.arguments, object : DataCallback {
            override fun onResult(mediaId: Any?) {
                result.success(mediaId)
            }

            override fun onFinish() {
                result.notImplemented()
            }
        })
    }

    companion object {
        const val CHANNEL = "evralia_sdk_flutter"
        private var proxyReady = false
    }
}
