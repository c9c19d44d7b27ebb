/*
 * Handles a received broadcast by reading the stored isAutoStart preference and, when it is true,
 * starting this app's launch activity as a new task with an isBoot extra set to true.
 */
package com.evralia.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.log.Logger

import prefs.PrefUtil

class BootBroadcastReceiver : BroadcastReceiver() {
    @JvmField
    val TAG = "BootBroadcastReceiver";

    override fun onReceive(context: Context?, intent: Intent?) {
        context?:return
        val isAutoStart = PrefUtil.getBoolean("isAutoStart", false)
        Logger.infoArgs(TAG, "onReceive boot isAutoStart", isAutoStart)
        if (isAutoStart){
            //手机开机启动完成后，启动APP
            val launchIntent = context.packageManager?.getLaunchIntentForPackage(context.packageName)
            // NEW_TASK is needed because the start comes from a receiver context, not an activity.
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchIntent?.putExtra("isBoot", true)
            context.startActivity(launchIntent)
        }

    }

    companion object
}
