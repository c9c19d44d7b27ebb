package start;

import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device's part for microphone and camera redirection, which Robolectric lacks: a microphone
 * that gives a tone at the pace a real one records, a front and a back camera, an H.264 encoder.
 * install() sets them up; a camera delivers preview frames only where PreviewCamera is among the
 * run's shadows (@Config(shadows = MediaDevices.PreviewCamera.class)).
 */
public final class MediaDevices {
    public static final String AVC_ENCODER = "c2.test.avc.encoder";
    /** Reads from the microphone and frames through the encoder, so far. */
    public static final AtomicInteger audioReads = new AtomicInteger();
    public static final AtomicInteger framesEncoded = new AtomicInteger();

    public static void install() {
        // 48 kHz stereo 16-bit is 192 bytes a millisecond: a blocking read waits for its bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long phase;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                sleep(Math.max(1, size / 192));
                audioReads.incrementAndGet();
                for (int i = offset; i + 1 < offset + size; i += 2, phase++) {
                    short sample = (short) (8000 * Math.sin(phase * 2 * Math.PI * 440 / 96000));
                    data[i] = (byte) sample;
                    data[i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);

        // Each frame in gives one short access unit out: a start code, an IDR slice header and
        // the frame's first bytes.
        ShadowMediaCodec.CodecConfig encoder = new ShadowMediaCodec.CodecConfig(4 << 20, 1 << 10, (in, out) -> {
            framesEncoded.incrementAndGet();
            out.put(new byte[]{0, 0, 0, 1, 0x65});
            in.limit(Math.min(in.limit(), in.position() + 59));
            out.put(in);
        });
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, encoder);
        ShadowMediaCodec.addEncoder(AVC_ENCODER, encoder);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(AVC_ENCODER)
                .setIsEncoder(true)
                .setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1920))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
    }

    /**
     * A camera as a device has one: 1280x720 and 640x480 previews at 30 or 15 frames a second;
     * while it previews, each buffer it is given is filled with the next frame, 30 a second.
     */
    @Implements(Camera.class)
    public static class PreviewCamera extends ShadowCamera {
        private final BlockingQueue<byte[]> buffers = new LinkedBlockingQueue<>();

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            parameters.set("preview-size-values", "1280x720,640x480");
            parameters.set("preview-frame-rate-values", "30,15");
            return parameters;
        }

        @Implementation
        @Override
        protected void addCallbackBuffer(byte[] buffer) {
            super.addCallbackBuffer(buffer);
            buffers.add(buffer);
        }

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            Thread frames = new Thread(() -> {
                byte shade = 0;
                while (isPreviewing() && !isReleased()) {
                    byte[] buffer = poll();
                    if (buffer != null && isPreviewing() && !isReleased()) {
                        java.util.Arrays.fill(buffer, shade += 16);
                        invokePreviewCallback(buffer);
                        sleep(33);
                    }
                }
            }, "camera preview");
            frames.setDaemon(true);
            frames.start();
        }

        private byte[] poll() {
            try {
                return buffers.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private MediaDevices() {
    }
}
