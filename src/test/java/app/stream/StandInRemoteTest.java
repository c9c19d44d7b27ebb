package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.module.qjdesktop.nvstream.jni.QdpBigger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;

import gamepad.GamepadHandler;
import listener.DataListener;
import start.PadVibrators;

/**
 * The evraliaAll stand-in plays the remote: a connected stream is live until RayStreamStop (paused
 * between stopData and startData), and the remote's texts (sendUserCustomMessage) reach the app
 * through QdpBigger's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = PadVibrators.Pad.class)
public class StandInRemoteTest {
    final AtomicInteger frames = new AtomicInteger();
    final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        ConnectJniUtil.connectListener = null;
        ConnectJniUtil.session = null;
        ConnectJniUtil.frameListener = null;
        ConnectJniUtil.callback = new VideoDecoder() {
            @Override public int setup(int w, int h, int sw, int sh, int rate, int format) { return 0; }
            @Override public void start4() {}
            @Override public void stop() {}
            @Override public void reset() {}
            @Override public void setSize(int w, int h) {}

            @Override
            public int submitData(byte[] data, int offset, int len, int decode, long time) {
                frames.incrementAndGet();
                return 0;
            }
        };
    }

    @After
    public void tearDown() {
        QdpBigger.RayStreamStop();
        ConnectJniUtil.callback = null;
        ConnectJniUtil.dataListener = null;
        ConnectJniUtil.streamListener = null;
    }

    /** A connection at 30 frames a second to a remote screen of width x height, without sound. */
    static void connect(int width, int height) {
        QdpBigger.startConnection("127.0.0.1:7001", "127.0.0.1:7000", 0, 0, "", "", 30, 1000, width, height,
                true, false, 30, 1000, 0, false, false, "", false, false, true, 0, 0, 0, 0);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static boolean waitFor(BooleanSupplier done, long millis) {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); sleep(20)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    /** The frames that arrive in the next period of time. */
    int framesIn(long millis) {
        int before = frames.get();
        sleep(millis);
        return frames.get() - before;
    }

    static void remote(String text) {
        byte[] message = text.getBytes(StandardCharsets.UTF_8);
        QdpBigger.sendUserCustomMessage(message, message.length);
    }

    @Test
    public void aConnectedStreamGoesOnUntilItStops() {
        connect(0, 0);
        assertTrue("more frames than a handful: " + frames.get(), waitFor(() -> frames.get() > 8, 5000));
        // A modest rate: at most 10 frames a second, however many the connection asked for.
        int second = framesIn(1000);
        assertTrue("frames in a second: " + second, second >= 3 && second <= 12);

        QdpBigger.stopData();
        sleep(200);
        assertEquals("paused", 0, framesIn(500));
        QdpBigger.startData();
        assertTrue("going on after startData", waitFor(() -> framesIn(300) > 0, 3000));

        QdpBigger.RayStreamStop();
        sleep(200);
        assertEquals("stopped", 0, framesIn(500));
    }

    @Test
    public void theRemotesTextsReachTheApp() {
        ConnectJniUtil.setRayStreamDataListener(new DataListener() {
            @Override public void onClipboardReceived(String text) { received.add("clip " + text); }
            @Override public void onUrlReceived(byte[] buffer, int length) {
                received.add("url " + new String(buffer, 0, length, StandardCharsets.UTF_8));
            }
            @Override public void onBitmapReceived(Bitmap bitmap) {}
            @Override public void onBinaryReceived(byte[] buffer, int length) {}
        });
        ConnectJniUtil.setStreamListener(new StreamListener() {
            @Override public void onStart() {}
            @Override public void onStop() {}
            @Override public void onRelease() {}
            @Override public void onTouchUp(int x, int y, int id) {}
            @Override public void onPause(boolean pause) {}
            @Override public void onTouchDown(int x, int y, int id) { received.add("cursor " + x + " " + y + " " + id); }
        });
        connect(1920, 1080);
        remote("clip Hello remote");
        remote("url https://example.org/x");
        // The pointer's place on the remote screen, in pixels, arrives scaled to 0..65535 across
        // the screen, from the mouse (device 0).
        remote("cursor 0 0");
        remote("cursor 1919 1079");
        remote("cursor 960 270");
        assertEquals(List.of("clip Hello remote", "url https://example.org/x", "cursor 0 0 0",
                "cursor 65535 65535 0", "cursor " + 960 * 65535 / 1919 + " " + 270 * 65535 / 1079 + " 0"), received);
    }

    @Test
    public void aGameOnTheRemoteRumblesThePad() {
        new GamepadHandler().reset();
        InputDevice pad = InputDeviceBuilder.newBuilder().setId(7).setName("Gamepad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f)
                .build();
        assertTrue(GamepadHandler.addGamePad(pad));
        PadVibrators.PLAYED.clear();
        // The app addresses its pads by index (sendGamePadEvent), so the remote rumbles pad 0:
        // the first motor plays the high-frequency level, the second the low.
        QdpBigger.sendGamePadEvent(0, 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0, (short) 0);
        remote("rumble 0 200 100");
        remote("rumble 0 0 0");
        assertEquals(List.of("vibrate Gamepad: motor 1 at 100/255 for 60000 ms, motor 2 at 200/255 for 60000 ms",
                "vibrate Gamepad: stop"), PadVibrators.PLAYED);
    }
}
