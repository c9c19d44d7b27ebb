package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import model.config.ConnectConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.ScreenSize;
import video.codec.TestDecoders;
import video.codec.VideoDecoder;

/**
 * The connection over the evraliaAll stand-in: its states reach the frame listener, the screen it
 * reports sets up the decoder, its frames are decoded, and the settings go back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectJniUtilTest {
    final CountDownLatch flushed = new CountDownLatch(1);
    final CountDownLatch failed = new CountDownLatch(1);
    final CountDownLatch decoded = new CountDownLatch(1);
    final AtomicInteger failCode = new AtomicInteger(-1);
    final AtomicInteger frames = new AtomicInteger();
    final int[] size = new int[4];
    final int[] cursor = new int[2];
    VideoDecoder decoder;

    final FrameCallback listener = new FrameCallback() {
        @Override public void onStart() {}
        @Override public void onStop() {}
        @Override
        public void onFrame(Bitmap bitmap, int x, int y, boolean visible, boolean invalidate, boolean clear) {
            cursor[0] = x;
            cursor[1] = y;
        }

        @Override
        public void onError(String msg, int code) {
            failCode.set(code);
            failed.countDown();
        }

        @Override
        public void onFlush() {
            flushed.countDown();
        }
    };

    @Before
    public void setUp() {
        AppConfig.context = RuntimeEnvironment.getApplication();
        TestDecoders.registerAvcDecoder();
        decoder = new VideoDecoder(0);
        decoder.setRenderTarget(TestDecoders.surfaceHolder());
        decoder.setCallback((inW, inH, outW, outH) -> {
            size[0] = inW;
            size[1] = inH;
            size[2] = outW;
            size[3] = outH;
        });
        decoder.setVedioStatusCallback(new VideoDecoder.StatusCallback() {
            @Override public void onDelayReport(int averageDelay, int count) { decoded.countDown(); }
            @Override public void onStreamRate(int fps, int bitrate) {}
            @Override public void onFrameReceived(int flag) { frames.incrementAndGet(); }
        });
        ConnectJniUtil.init(decoder, listener);
    }

    @After
    public void tearDown() {
        ConnectJniUtil.stopStream();
        ConnectJniUtil.release(true);
        QdpBigger.isConnect = false;
    }

    static ConnectConfig config(int gatewayPort) {
        ConnectConfig config = new ConnectConfig();
        config.gateway_tcp = "127.0.0.1";
        config.gateway_tcp_port = gatewayPort;
        config.server_adress = "127.0.0.1";
        config.server_port = 7000;
        config.width = 1280;
        config.height = 720;
        config.fps = 30;
        config.bitrate = 8000;
        return config;
    }

    @Test
    public void connectsAndDecodesTheRemoteScreen() throws Exception {
        ConnectJniUtil.startConnect(config(7001));

        assertTrue("connected state handed on", flushed.await(5, TimeUnit.SECONDS));
        assertTrue(QdpBigger.isConnect);
        assertTrue("frames decoded", decoded.await(5, TimeUnit.SECONDS));
        assertTrue(frames.get() > 0);
        // One screen, at the size the connection asked for; the decoder was set up for it.
        assertEquals(1, MouseVisibilityConfig.screenSizes.size());
        assertEquals(1280, ((ScreenSize) MouseVisibilityConfig.screenSizes.get(0)).width);
        assertEquals(1280, size[2]);
        assertEquals(720, size[3]);

        ConnectJniUtil.sendVideoSettings(60, 12000, 60);
        assertEquals(60, QdpBigger.getVideoFramerate());
        assertEquals(12000, QdpBigger.getVideoBitrate());
    }

    @Test
    public void aCursorIsPlacedAtTheMouseScale() {
        AppConfig.platform = PlatformType.WIN;
        AppConfig.mouseScale = 1.5f;
        ConnectJniUtil.onCursorFrame(new byte[16 * 16 * 4], 1024, 16, 16, 0, 0, 10, 20, 1, false);
        AppConfig.mouseScale = 2.0f;
        assertEquals(15, cursor[0]);
        assertEquals(30, cursor[1]);
    }

    @Test
    public void aGatewayWithoutPortFails() throws Exception {
        ConnectJniUtil.startConnect(config(0));

        assertTrue("failure handed on", failed.await(5, TimeUnit.SECONDS));
        assertEquals(1, failCode.get());
        assertFalse(QdpBigger.isConnect);
        assertEquals(1, flushed.getCount());
    }
}
