package diskspace

import android.os.Environment
import android.os.StatFs
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Answers the disk space calls on "disk_space_update", in MB.
 */
class DiskSpaceHandler : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getFreeDiskSpace" -> result.success(freeMb(Environment.getDataDirectory().path))
            "getTotalDiskSpace" -> result.success(totalMb(Environment.getDataDirectory().path))
            "getFreeDiskSpaceForPath" -> {
                val path = call.argument<String>("path")
                if (path == null) {
                    result.error("no_path", "path is required", null)
                } else {
                    result.success(freeMb(path))
                }
            }
            else -> result.notImplemented()
        }
    }

    private fun freeMb(path: String): Double {
        val stat = StatFs(path)
        return stat.availableBlocksLong * stat.blockSizeLong / (1024.0 * 1024.0)
    }

    private fun totalMb(path: String): Double {
        val stat = StatFs(path)
        return stat.blockCountLong * stat.blockSizeLong / (1024.0 * 1024.0)
    }
}
