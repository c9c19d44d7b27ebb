package com.zalbero.sdk.cn.listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalbero.sdk.cn.config.DebugFlags;

import app.log.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RayBroadcastTest {

    @After
    public void tearDown() {
        DebugFlags.testWriteVideoStream = false;
        Logger.verbose = false;
    }

    private void send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSettingsBroadcastSetsOnlyTheFlagsItCarries() {
        send(new Intent("com.ray.settings").putExtra("testWriteVideoStream", true));
        assertTrue(DebugFlags.testWriteVideoStream);
        assertFalse(Logger.verbose);
        send(new Intent("com.ray.settings").putExtra("writeLog", true));
        assertTrue(DebugFlags.testWriteVideoStream);
        assertTrue(Logger.verbose);
    }

    @Test
    public void otherActionsChangeNothing() {
        new RayBroadcast().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.ray.other").putExtra("testWriteVideoStream", true));
        assertFalse(DebugFlags.testWriteVideoStream);
    }
}
