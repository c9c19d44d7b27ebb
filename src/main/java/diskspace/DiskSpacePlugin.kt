/*
 * Connects each Flutter engine to one shared DiskSpaceHandler over the "disk_space_update" method
 * channel. Attaching builds a channel on that engine's messenger and stores it in the companion,
 * replacing any earlier one. Detaching removes the handler from that engine's channel and clears
 * the stored reference.
 */
package diskspace

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class DiskSpacePlugin : FlutterPlugin {


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        DiskSpaceCompanion.registerWith(flutterPluginBinding.binaryMessenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The shared channel may already be a newer engine's, so this engine's own is unregistered.
        MethodChannel(binding.binaryMessenger, "disk_space_update").setMethodCallHandler(null)
        channel = null
    }

    companion object DiskSpaceCompanion {
        private var channel: MethodChannel? = null
        /**
         * One handler instance serves the channel of every engine that attaches.
         */
        private val handler = DiskSpaceHandler()

        fun registerWith(binaryMessenger: BinaryMessenger) {
            setupChannel(binaryMessenger)
        }

        private fun setupChannel(binaryMessenger: BinaryMessenger) {
            channel = MethodChannel(binaryMessenger, "disk_space_update")
            channel!!.setMethodCallHandler(handler)
        }
    }

}
