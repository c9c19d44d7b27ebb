/*
 * Hosts the Flutter UI: it registers the plugins and forwards activity results to
 * ControlledProvider. It watches input devices to switch MouseVisibilityConfig between a virtual
 * cursor and a physical mouse. noMouse, mouseDeviceId and isResumed are shared between the device
 * callbacks and onResume/onPause. On phones it locks the screen to portrait by opening
 * allowOrientationChange only around its own request. A Timer also sends battery data to Flutter
 * every second until onDestroy.
 */
package com.ixsavo.cn

import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.input.InputManager
import android.hardware.input.InputManager.InputDeviceListener
import android.os.Bundle
import android.view.InputDevice
import android.view.WindowManager
import com.example.evralia_sdk_flutter.FlutterMethodRouter
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.MouseVisibilityConfig
import app.desktop.DesktopUtils
import app.desktop.PowerUtils
import org.greenrobot.eventbus.EventBus
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import java.util.Timer
import java.util.TimerTask
import app.log.Logger
import plugin.AppPlugin
import diskspace.DiskSpacePlugin
import utils.ControlledProvider

class MainActivity : FlutterActivity(),InputDeviceListener {
    private var inputManager: InputManager? = null
    private var mouseDeviceId = 0
    private var allowOrientationChange = false // 默认：不允许

    /**
     * Only non-virtual devices whose name contains "Mouse" (case-sensitive) count, and only the id
     * of the latest one is kept. The config is written at once only while resumed; otherwise
     * noMouse is applied on the next onResume.
     */
    override fun onInputDeviceAdded(deviceId: Int) {
        val device = InputDevice.getDevice(deviceId)
        if (device == null || device.isVirtual) return

        // 判断是否是鼠标设备（名称包含Mouse字样）
        if (device.name.contains("Mouse")) {
            mouseDeviceId = deviceId
            noMouse = false
            if (isResumed){
                MouseVisibilityConfig.showVirtualCursor = false
                MouseVisibilityConfig.virtualMouseEnabled = false
            }
        }
    }

    /**
     * Large-screen devices accept every request. Elsewhere a request is dropped unless
     * allowOrientationChange is true, which only onCreate sets, and only briefly.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (DesktopUtils.isLargeScreenDevice()){
            super.setRequestedOrientation(requestedOrientation)
            return
        }
        if (allowOrientationChange) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    override fun onInputDeviceChanged(deviceId: Int) {

    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        if (mouseDeviceId == deviceId) {
            noMouse = true
            if (isResumed){
                MouseVisibilityConfig.showVirtualCursor = true
                MouseVisibilityConfig.virtualMouseEnabled = true
            }
        }
    }

    private val TAG = "MainActivityTag"
    /**
     * Starts as true, so a mouse found during the device scan in onCreate updates the config right
     * away, before the first onResume.
     */
    private var isResumed: Boolean = true
    private var noMouse: Boolean = true // 默认没有鼠标
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) { // 注册插件到 engine
        super.configureFlutterEngine(flutterEngine)
        FlutterMethodRouter.setActivity(this@MainActivity)

        flutterEngine.plugins.add(
            AppPlugin()
        )
        flutterEngine.plugins.add(DiskSpacePlugin())

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info(TAG, "onActivityResult")
        ControlledProvider.get().dispatchActivityResult(this,requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (inputManager == null){
            inputManager = getSystemService(INPUT_SERVICE) as InputManager
        }
        // With a null handler, the callbacks run on this thread's looper. The listener only
        // reports later changes, so devices already attached are replayed through
        // onInputDeviceAdded.
        inputManager?.registerInputDeviceListener(this, null)
        inputManager?.inputDeviceIds?.forEach { onInputDeviceAdded(it) }
        AppConfig.isPad = DesktopUtils.isLargeScreenDevice()
        Logger.info(TAG, "isPad:${DesktopUtils.isLargeScreenDevice()}")
        // Opening the flag, requesting portrait and then closing it lets only this one request
        // pass the override; later requests stay blocked.
        if (!DesktopUtils.isLargeScreenDevice()){
            allowOrientationChange = true
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            allowOrientationChange = false
        }
        startPolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        pollTimer?.cancel()
        pollTimer = null
        // An exception in any step is swallowed, and the steps after the one that threw are
        // skipped.
        try {
            ControlledProvider.get().invokeControlled("stopServices",null,this)
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            inputManager?.unregisterInputDeviceListener(this)
            PowerUtils.setAntiSleepMode(false)
        }catch (e: Exception){

        }
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        // The flag is set before the config, so device callbacks from now on write the config
        // directly. The config is then rewritten to match any noMouse change made while paused.
        isResumed = true
        if (noMouse){
            MouseVisibilityConfig.showVirtualCursor = true
            MouseVisibilityConfig.virtualMouseEnabled = true
        }else{
            MouseVisibilityConfig.showVirtualCursor = false
            MouseVisibilityConfig.virtualMouseEnabled = false
        }
        super.onResume()
    }



    private var pollTimer: Timer? = null

    /**
     * Any earlier timer is cancelled first, so repeated calls never run two polls at once. The
     * first run is immediate, then one every 1000 ms on the Timer's own background thread, not the
     * main thread.
     */
    private fun startPolling() {
        pollTimer?.cancel()
        pollTimer = null
        pollTimer = Timer()

        pollTimer?.scheduleAtFixedRate(PollTask(), 0, 1000) // 每秒执行一次
    }

    /**
     * Declared nested rather than inner, so the task holds no reference to the activity.
     */
    class PollTask : TimerTask() {
        override fun run() {
            FlutterNativeHelper.sendBatteryToFlutter() // 调用你的轮询逻辑
        }
    }
}
