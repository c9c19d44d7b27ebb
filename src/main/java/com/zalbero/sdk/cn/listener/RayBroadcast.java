/*
 * Listens for the "com.ray.settings" broadcast and sets two global debug switches from its extras:
 * the video-stream write flag in DebugFlags and Logger's verbose flag.
 */
package com.zalbero.sdk.cn.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalbero.sdk.cn.config.DebugFlags;

import app.log.Logger;

/**
 * 接收调试设置广播
 */
public class RayBroadcast extends BroadcastReceiver {
    public final String logTag = "broadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, and each extra is applied only when present, so a broadcast
        // that carries one key leaves the other switch as it was.
        if (!TextUtils.isEmpty(action) && action.equals("com.ray.settings")) {
            if (intent.hasExtra("testWriteVideoStream")) {
                DebugFlags.testWriteVideoStream = intent.getBooleanExtra("testWriteVideoStream", false);
                Logger.i(logTag, "testWriteVideoStream=" + DebugFlags.testWriteVideoStream);
            }
            if (intent.hasExtra("writeLog")) {
                Logger.verbose = intent.getBooleanExtra("writeLog", false);
                Logger.i(logTag, "isWirteLog2=" + Logger.verbose);
            }
        }
    }
}
