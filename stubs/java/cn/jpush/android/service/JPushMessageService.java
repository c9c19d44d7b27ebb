// Stand-in for JPush's JPushMessageService (the JPush SDK can't be had here). With no push server,
// nothing ever registers, so t (onRegister) is only called by whoever plays the SDK.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class JPushMessageService extends Service {
    /** onRegister: the SDK hands over the device's registration id. */
    public void t(Context context, String registrationId) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
