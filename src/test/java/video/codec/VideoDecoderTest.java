package video.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;


import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoDecoderTest {

    @Test
    public void findsTheDecoderAndItsLowLatencyKeys() {
        TestDecoders.registerAvcDecoder();
        assertEquals(TestDecoders.AVC_DECODER, CodecUtil.findDecoder("video/avc").getName());
        assertNull(CodecUtil.findDecoder("video/hevc"));
        assertTrue(CodecUtil.needsVendorLowLatency("c2.qti.avc.decoder"));
        assertTrue(CodecUtil.isWhitelisted("c2.android.hevc.decoder", false));
        assertTrue(!CodecUtil.isWhitelisted("c2.android.hevc.decoder", true));
    }

    @Test
    public void decodesSubmittedFramesAndReportsStatistics() throws Exception {
        TestDecoders.registerAvcDecoder();
        VideoDecoder decoder = new VideoDecoder(0);
        assertNotNull(decoder.avcInfo);
        int[] size = new int[4];
        decoder.setCallback((inW, inH, outW, outH) -> {
            size[0] = inW;
            size[1] = inH;
            size[2] = outW;
            size[3] = outH;
        });
        CountDownLatch decoded = new CountDownLatch(1);
        AtomicInteger received = new AtomicInteger();
        decoder.setVedioStatusCallback(new VideoDecoder.StatusCallback() {
            @Override
            public void onDelayReport(int averageDelay, int frameCount) {
                decoded.countDown();
            }

            @Override
            public void onStreamRate(int fps, int bitrate) {
            }

            @Override
            public void onFrameReceived(int flag) {
                received.incrementAndGet();
            }
        });
        decoder.setRenderTarget(TestDecoders.surfaceHolder());

        // As QdpBigger.updateVideoParamses calls it: format (H.264), remote size, encoded size, rate.
        assertEquals(0, decoder.setup(0x0001, 1920, 1080, 1280, 720, 30));
        assertEquals(1920, size[0]);
        assertEquals(1280, size[2]);
        assertTrue(decoder.started);
        decoder.start();

        byte[] frame = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x21};
        for (int i = 0; i < 5; i++) {
            decoder.submitData(frame, frame.length, 1, i, SystemClock.uptimeMillis());
        }
        assertTrue("a decoded frame was reported", decoded.await(5, TimeUnit.SECONDS));
        assertEquals(5, received.get());

        decoder.stop();
        decoder.cleanup();
        assertNull(decoder.codec);
    }
}
