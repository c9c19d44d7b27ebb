/*
 * Subclass of JPushMessageService whose method t logs the string it receives and keeps it in the
 * static registrationId field.
 */
package com.evralia.sdk.oaid;

import android.content.Context;

import cn.jpush.android.service.JPushMessageService;

import app.log.Logger;

public class PushMessageService extends JPushMessageService {
    // 标签
    public final String logTag = "PushMessageService";
    // 推送注册 id
    public static String registrationId = "";

    @Override
    public void t(Context context, String s) {
        Logger.info(logTag, "[onRegister] " + s);
        registrationId = s;
    }
}
