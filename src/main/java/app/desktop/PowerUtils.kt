/*
 * Keeps the screen awake on demand by renewing a bright screen wake lock on a timer, and reads or
 * requests the app's battery optimization exemption. AntiSleepTask and setAntiSleepMode lock the
 * same PowerUtils monitor, so the timer, lock and count fields change together.
 */
package app.desktop

import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

import app.log.Logger

import com.evralia.sdk.MApp

import java.util.Timer
import java.util.TimerTask

// PowerManager（系统电源管理）
// WakeLock（唤醒锁）
object PowerUtils {
  private val powerManager = MApp.app.getSystemService(PowerManager::class.java)!!

  private var wakeLock: PowerManager.WakeLock? = null
  private var antiSleepTimer: Timer? = null // 申明成全局变量
  private var count = 0

  private class AntiSleepTask : TimerTask() {
    override fun run() {
      synchronized(PowerUtils) {
        // Returns when disabling already ran, so a tick queued before cancel takes no new lock.
        if (antiSleepTimer == null) return
        count++
        Logger.info("PowerUtils", "schedule count $count isScreenOn ${powerManager.isInteractive}")

        if (wakeLock != null && wakeLock!!.isHeld) {
          wakeLock?.release()
        }
        wakeLock = powerManager.newWakeLock(
          PowerManager.SCREEN_BRIGHT_WAKE_LOCK or
            PowerManager.ON_AFTER_RELEASE,
          MApp.app.packageName
        )
        wakeLock?.acquire(30_000) // 单次持有30秒
      }
    }

  }

  @Synchronized
  fun setAntiSleepMode(enable: Boolean) {
    Logger.info("PowerUtils", "changeAntiSleepMode $enable")
    if (enable) {
      antiSleepTimer?.cancel()
      antiSleepTimer = Timer()
      // The 29700 ms period is just under the 30000 ms hold, so each tick replaces the lock before
      // its timeout ends.
      antiSleepTimer!!.schedule(AntiSleepTask(), 0, 29700)
    } else {
      count = 0
      antiSleepTimer?.cancel()
      antiSleepTimer = null
      if (wakeLock?.isHeld == true) {
        wakeLock?.release()
      }
    }
  }

  /** 判断是否忽略电池优化 */
  fun isBatteryOptimizationIgnored():Boolean = powerManager.isIgnoringBatteryOptimizations(MApp.app.packageName)

  /** 请求忽略电池优化 */
  fun requestIgnoreBatteryOptimizations() {
    val intent = Intent().apply {
      action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
      data = Uri.parse("package:${MApp.app.packageName}")
    }
    MApp.getCurrentContext().startActivity(intent)
  }
}
