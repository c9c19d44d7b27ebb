package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.view.RayStreamView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

import app.media.AudioRecorder;
import app.stream.ConnectJniUtil;
import start.MediaDevices;
import video.codec.RealSleepSystemClock;
import video.codec.StreamSurfaces;
import video.codec.TestDecoders;

/**
 * Run by MediaRedirectionTest in a child JVM: in a connected stream session the remote asks, through
 * the evraliaAll stand-in, for the microphone and then the camera; the recorded audio and the
 * encoded camera frames go back to it. Each step is announced on stdout before its native calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w640dp-h360dp-land-mdpi",
        shadows = {RealSleepSystemClock.class, MediaDevices.PreviewCamera.class})
public class MediaScenario {
    RayStreamView view;

    static void step(String name) {
        System.out.println("== " + name);
        System.out.flush();
    }

    static void runUntil(BooleanSupplier done) {
        com.evralia.sdk.DesktopScenario.runUntil(done);
    }

    /** What the remote sends to ask for the microphone or the camera. */
    static void remote(String text) {
        byte[] data = text.getBytes();
        QdpBigger.sendUserCustomMessage(data, data.length);
    }

    @After
    public void tearDown() {
        if (view != null) {
            view.destroy();
        }
        QdpBigger.isConnect = false;
    }

    @Test
    public void redirection() throws Exception {
        MediaDevices.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.context = activity.getApplicationContext();
        AppConfig.connectType = 2;
        AppConfig.gatewayAddress = "127.0.0.1";
        AppConfig.gatewayPort = 7001;
        TestDecoders.registerAvcDecoder();
        view = new RayStreamView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.startStream(activity, "127.0.0.1", 7000, true);
        StreamSurfaces.create(view);
        runUntil(() -> view.touchEventView.initialized);
        assertTrue(QdpBigger.isConnect);

        step("microphone");
        remote("startRecordAudio");
        AudioRecorder recorder = ConnectJniUtil.audioRecorder;
        assertNotNull(recorder);
        assertTrue(MouseVisibilityConfig.micRunning);
        long read = MediaDevices.audioReads.get();
        runUntil(() -> MediaDevices.audioReads.get() >= read + 6);

        step("microphone off");
        Thread sender = recorder.recordThread;
        remote("stopRecordAudio");
        sender.join(10000);
        assertFalse(sender.isAlive());
        assertFalse(MouseVisibilityConfig.micRunning);

        step("camera");
        remote("openCamera 1 640 480");
        runUntil(() -> view.cameraCapture != null && MediaDevices.framesEncoded.get() >= 3);
        // The frames encoded so far are sent once the codec holds none and the output thread
        // waits for the next.
        Thread output = view.cameraCapture.bufferManager.outputThread;
        BlockingQueue<?> pending = ReflectionHelpers.getField(
                Shadow.extract(view.cameraCapture.bufferManager.codec), "outputBuffersPendingDequeue");
        runUntil(() -> pending.isEmpty() && output.getState() == Thread.State.WAITING);
        assertTrue(MouseVisibilityConfig.cameraRunning);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        step("camera off");
        Thread encoder = view.cameraCapture.bufferManager.inputThread;
        remote("closeCamera");
        encoder.join(10000);
        assertFalse(encoder.isAlive());
        assertFalse(MouseVisibilityConfig.cameraRunning);
        step("end");
    }
}
