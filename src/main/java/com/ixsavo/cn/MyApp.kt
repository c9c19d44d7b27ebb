/*
 * Sets up the application: MultiDex comes first, then Bugly crash reporting, whose callback turns
 * each crash into a JSON record of device and error details. The record replaces the contents of
 * the last-crash log files, but that write is skipped when a copy file already holds the same
 * message and ends with today's marker. The record is also returned so that it goes with the
 * report. onCreate orders the device reporter, the setup in MApp, upload enabling and the WebRTC
 * callback.
 */
package com.ixsavo.cn

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.multidex.MultiDex
import com.evralia.sdk.MApp
import com.server.cn.config.ServiceConfig
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.TimeZone
import app.log.LogFileUtils
import app.log.Logger
import org.json.JSONException
import org.json.JSONObject
import reporter.DeviceReporter
import rtc.ServiceBridge
import utils.ControlledProvider
import utils.FileUtils
import app.webrtc.WebrtcManager

class MyApp : MApp(){
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before the rest of the app starts.
        MultiDex.install(this)
    }

    override fun initBugly() {
        val strategy = CrashReport.UserStrategy(this)
        strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
            override fun onCrashHandleStart(crashType: Int, errorType: String, errorMessage: String, errorStack: String): MutableMap<String, String> {
                val json = JSONObject()
                try {
                    // Times use a fixed GMT+08 offset, whatever the device's time zone is.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"))
                    val format = simpleDateFormat.format(Date(System.currentTimeMillis()))
                    // When app is null, the device name is simply left out.
                    app?.let {
                        json.put("手机信息 手机名称=", Settings.Global.getString(it.contentResolver, "device_name"))
                    }
                    json.put("手机信息 手机型号=", Build.MODEL)
                    json.put("手机信息 手机品牌=", Build.BRAND)
                    json.put("手机信息 厂商名=", Build.MANUFACTURER)
                    json.put("手机信息 产品名=", Build.PRODUCT)
                    json.put("手机信息 主板名=", Build.BOARD)
                    json.put("手机信息 手机Android 版本=", Build.VERSION.RELEASE)
                    json.put("手机信息 SDK版本号=", Build.VERSION.SDK_INT)

                    json.put(crashTimeKey2, format)
                    json.put(crashTypeKey, crashType)
                    json.put(errorTypeKey2, errorType)
                    json.put(errorMessageKey2, errorMessage)
                    json.put(errorStackKey2, errorStack)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                Logger.error("==================", json.toString())
                // The copy's path is made by swapping the file name in the last-crash path. If the
                // copy contains this errorMessage, the record is rewritten only when the copy does
                // not end with a marker built from today's date. For example, the same message
                // plus today's marker leaves last_crash.txt unchanged.
                val content1 = FileUtils.readFileText(Logger.getLastCrashLogDir().replace("/last_crash.txt", "/last_crash_copy.txt"))
                if (content1.contains(errorMessage)) {
                    val f = SimpleDateFormat("yyyy-MM-dd")
                    f.setTimeZone(TimeZone.getTimeZone("GMT+08"))
                    val format1 = f.format(Date(System.currentTimeMillis()))
                    val flag = "最后demoapp上报的时间$format1"
                    val content2 = FileUtils.readFileText(Logger.getLastCrashLogDir().replace("/last_crash.txt", "/last_crash_copy.txt"))
                    if (!content2.endsWith(flag)) {
                        // Deleting and then appending leaves the file holding only this crash's
                        // JSON.
                        LogFileUtils.deleteRecursively(File(Logger.getLastCrashLogDir()))
                        LogFileUtils.appendToFile(Logger.getLastCrashLogDir(), json.toString())
                    }

                } else {
                    LogFileUtils.deleteRecursively(File(Logger.getLastCrashLogDir()))
                    LogFileUtils.appendToFile(Logger.getLastCrashLogDir(), json.toString())
                }
                // When a per-day log directory exists, its last_crash.txt is replaced the same
                // way.
                if (!TextUtils.isEmpty(getCurrentDateLogDir())){
                    LogFileUtils.deleteRecursively(File(getCurrentDateLogDir() + "/last_crash.txt"))
                    LogFileUtils.appendToFile(getCurrentDateLogDir() + "/last_crash.txt", json.toString())
                }
                // Bugly attaches the returned map to the report as extra data, here the whole
                // record under one key.
                val map: MutableMap<String, String> = LinkedHashMap()
                map["CrashReport"] = json.toString()
                return map
            }
        })
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy)
    }
    /**
     * Key names for the crash fields in the JSON record. These property initializers run at
     * construction, before any crash callback reads them.
     */
    val crashTimeKey2 = "crashTime"
    val crashTypeKey = "crashType"
    val errorTypeKey2 = "errorType"
    val errorMessageKey2 = "errorMessage"
    val errorStackKey2 = "errorStack"

    override fun onCreate() {
        // The reporter is registered before MApp's onCreate, which sends it "setCheckApp".
        ControlledProvider.get().setListener(DeviceReporter())
        super.onCreate()
        // Upload is enabled after MApp's own onCreate has run.
        ServiceConfig.uploadEnabled = true
        WebrtcManager.getInstance().setWebrtcCallback(ServiceBridge())

    }
    override fun isShortcutEnabled(): Boolean {
        return true
    }
}
