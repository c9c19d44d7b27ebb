package com.zalbero.sdk.cn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import listener.StreamConnectListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stream.ConnectJniUtil;
import video.codec.StreamSurfaces;
import video.codec.TestDecoders;
import video.codec.VideoDecoder;

/**
 * The stream view connects over the evraliaAll stand-in once its surface exists, tells its
 * listener, marks the touch view ready, decodes the frames and lays the stream out in the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class RayStreamViewTest {
    RayStreamView view;

    public static void runUntil(BooleanSupplier done) {
        // The looper's clock stands still while it idles: the wait is counted in real sleeps.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (view != null) {
            view.destroy();
        }
        QdpBigger.isConnect = false;
    }

    @Test
    public void connectsDecodesAndLaysOutTheStream() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.context = activity.getApplicationContext();
        // As SessionConfigurer leaves them for a connect map: direct server, gateway beside it.
        AppConfig.connectType = 2;
        AppConfig.gatewayAddress = "127.0.0.1";
        AppConfig.gatewayPort = 7001;
        TestDecoders.registerAvcDecoder();
        view = new RayStreamView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        AtomicInteger connected = new AtomicInteger(-1);
        AtomicInteger decodedFrames = new AtomicInteger();
        view.setRayStreamConnectListener(new StreamConnectListener() {
            @Override public void onConnecting() {}
            @Override public void onStateChanged(boolean ok, int flag) { connected.set(ok ? 1 : 0); }
            @Override public void onDisconnected() {}
        });
        view.setVedioStatusCallback(new VideoDecoder.StatusCallback() {
            @Override public void onDelayReport(int averageDelay, int frames) { decodedFrames.addAndGet(frames); }
            @Override public void onStreamRate(int fps, int bitrate) {}
            @Override public void onFrameReceived(int flag) {}
        });

        view.startStream(activity, "127.0.0.1", 7000, false);
        StreamSurfaces.create(view);
        runUntil(() -> connected.get() >= 0 && decodedFrames.get() > 0);

        assertEquals(1, connected.get());
        assertTrue(QdpBigger.isConnect);
        assertTrue("touch view ready", view.touchEventView.initialized);
        assertTrue("frames decoded", decodedFrames.get() > 0);
        assertEquals(1, MouseVisibilityConfig.screenSizes.size());
        // The stand-in's default screen (1280x720) became the stream size.
        assertEquals(1280, AppConfig.streamWidth);
        assertEquals(720, AppConfig.streamHeight);

        // The next layout pass fits the stream into the 640x360 view.
        view.requestLayout();
        runUntil(() -> !view.resizing);
        ViewGroup.LayoutParams params = view.surfaceContainer.getLayoutParams();
        assertEquals(640, params.width);
        assertEquals(360, params.height);
        assertEquals(640, view.touchEventView.streamWidth);

        ConnectJniUtil.sendVideoSettings(60, 9000, 60);
        assertEquals(60, QdpBigger.getVideoFramerate());
    }

    /**
     * An Android remote's landscape frame turns the screen to landscape. The frame is laid out in
     * the landscape screen even when the layout pass comes before the phone has turned, so a touch
     * anywhere on the screen is a point of the frame. (No connection: the video parameters are
     * handed to the view as the stream's decoder hands them on.)
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void androidRemoteFrameFillsTheScreenItTurnsTo() {
        AppConfig.platform = com.zalbero.sdk.cn.config.PlatformType.ANDROID;
        AppConfig.streamWidth = 0;
        AppConfig.streamHeight = 0;
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RayStreamView stream = new RayStreamView(activity);
            activity.setContentView(stream);
            shadowOf(Looper.getMainLooper()).idle();
            // What startStream leaves for the layout.
            stream.activity = activity;
            stream.onChangeVedioParams(1280, 720, 1280, 720);
            // The next layout pass (the phone has not turned yet) lays the frame out.
            stream.requestLayout();
            runUntil(() -> !stream.resizing);
            assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            // The activity is still portrait (360x640): the frame takes the landscape screen.
            ViewGroup.LayoutParams params = stream.surfaceContainer.getLayoutParams();
            assertEquals(640, params.width);
            assertEquals(360, params.height);
            assertEquals(640, stream.touchEventView.streamWidth);
            assertEquals(1280, stream.touchEventView.originX);
        } finally {
            AppConfig.platform = com.zalbero.sdk.cn.config.PlatformType.WIN;
            AppConfig.streamWidth = 0;
            AppConfig.streamHeight = 0;
        }
    }
}
