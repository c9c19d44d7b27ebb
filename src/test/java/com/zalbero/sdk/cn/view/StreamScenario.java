package com.zalbero.sdk.cn.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stream.ConnectJniUtil;
import video.codec.StreamSurfaces;
import video.codec.TestDecoders;

/**
 * Run by StreamNativeCallsTest in a child JVM: a stream view connects, the settings go out, the
 * view is destroyed. Each step is announced on stdout before the native calls it makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class StreamScenario {

    static void step(String name) {
        System.out.println("== " + name);
        System.out.flush();
    }

    @Test
    public void stream() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.context = activity.getApplicationContext();
        AppConfig.connectType = 2;
        AppConfig.gatewayAddress = "127.0.0.1";
        AppConfig.gatewayPort = 7001;
        AppConfig.frameRate = 30;
        AppConfig.bitrate = 8000;
        TestDecoders.registerAvcDecoder();
        RayStreamView view = new RayStreamView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        step("connect");
        view.startStream(activity, "127.0.0.1", 7000, true);
        StreamSurfaces.create(view);
        RayStreamViewTest.runUntil(() -> view.touchEventView.initialized);
        assertTrue(QdpBigger.isConnect);

        step("settings");
        ConnectJniUtil.sendVideoSettings(60, 12000, 60);
        ConnectJniUtil.setVideoBitrateRange(2000, 12000);

        step("clipboard");
        byte[] text = "hello".getBytes();
        ConnectJniUtil.sendClipText(text, text.length);

        step("destroy");
        view.destroy();
        step("end");
    }
}
