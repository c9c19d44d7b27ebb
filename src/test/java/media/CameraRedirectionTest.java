package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Looper;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.view.RayStreamView;

import com.google.common.util.concurrent.Uninterruptibles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media.CameraCapture;
import app.media.VideoEncoder;
import start.MediaDevices;
import video.codec.RealSleepSystemClock;

/**
 * The rules camera redirection rests on: which camera a request opens or closes, the frame
 * conversion for the encoder, and a close while a frame is in the encoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {RealSleepSystemClock.class, MediaDevices.PreviewCamera.class})
public class CameraRedirectionTest {
    final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler handler;
    RayStreamView view;
    CameraCapture capture;

    @Before
    public void setUp() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        MediaDevices.install();
    }

    @After
    public void tearDown() {
        if (view != null) {
            view.destroy();
        }
        if (capture != null) {
            capture.release();
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void requestOpensTheCameraOfItsTypeAndTypeZeroCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RayStreamView(activity);
        activity.setContentView(view);
        QdpBigger.openCamera(2, 640, 480);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(view.cameraCapture);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());

        QdpBigger.openCamera(0, 640, 480);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(view.cameraCapture);

        // A close right after an open, before the camera is up, leaves it closed.
        QdpBigger.openCamera(2, 640, 480);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        QdpBigger.openCamera(0, 640, 480);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(view.cameraCapture);
    }

    @Test
    public void nv21FrameBecomesNv12RotatedClockwise() {
        // 4x4 luma, then 2x2 chroma pairs; NV21 keeps V before U in each pair.
        byte[] nv21 = new byte[24];
        for (int i = 0; i < 16; i++) {
            nv21[i] = (byte) i;
        }
        byte[] pairs = {'a', 'A', 'b', 'B', 'c', 'C', 'd', 'D'};
        System.arraycopy(pairs, 0, nv21, 16, 8);
        VideoEncoder encoder = new VideoEncoder();
        byte[] nv12 = encoder.convertToYuv420(nv21, 4, 4);
        assertEquals("AaBbCcDd", new String(nv12, 16, 8));
        byte[] rotated = encoder.rotateYuv420(nv12, 4, 4);
        // Turned a quarter clockwise: the left column, bottom first, becomes the top row.
        assertEquals(List.of(12, 8, 4, 0, 13, 9, 5, 1), List.of(rotated[0], rotated[1], rotated[2], rotated[3],
                rotated[4], rotated[5], rotated[6], rotated[7]).stream().map(b -> (int) b).toList());
        assertEquals("CcAaDdBb", new String(rotated, 16, 8));
    }

    @Test
    public void aCaptureOpenedAgainAfterItsReleaseFeedsTheEncoder() throws Exception {
        CountDownLatch encoded = new CountDownLatch(1);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4 << 20, 1 << 10, (in, out) -> {
            encoded.countDown();
            out.put((byte) 0);
        }));
        capture = new CameraCapture();
        capture.openCamera(true, 640, 480);
        capture.release();
        capture.openCamera(true, 640, 480);
        for (int i = 0; i < 500 && encoded.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            encoded.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, encoded.getCount());
    }

    @Test
    public void closingWhileAFrameIsInTheEncoderEndsCleanly() throws Exception {
        CountDownLatch inEncoder = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        // A slow encoder: the first frame stays in it until the camera is closed.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4 << 20, 1 << 10, (in, out) -> {
            inEncoder.countDown();
            Uninterruptibles.awaitUninterruptibly(closed, 30, TimeUnit.SECONDS);
            out.put((byte) 0);
        }));
        capture = new CameraCapture();
        capture.openCamera(true, 640, 480);
        // Frames reach the encoder through the main looper.
        for (int i = 0; i < 1500 && inEncoder.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            inEncoder.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, inEncoder.getCount());
        Thread input = capture.bufferManager.inputThread;
        capture.release();
        capture = null;
        closed.countDown();
        input.join(10000);
        assertFalse(input.isAlive());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
