package video.codec;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * What a device gives the stream and Robolectric lacks: an H.264 decoder in the codec list (a
 * pass-through codec with buffers the size of a frame) and a surface holder with a valid surface.
 */
public final class TestDecoders {
    public static final String AVC_DECODER = "c2.test.avc.decoder";

    public static void registerAvcDecoder() {
        ShadowMediaCodec.addDecoder(AVC_DECODER, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
                (in, out) -> out.put(in)));
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(AVC_DECODER)
                .setIsEncoder(false)
                .setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
    }

    /** A holder of a live surface, as a SurfaceView's holder is once its surface exists. */
    public static SurfaceHolder surfaceHolder() {
        Surface surface = new Surface(new SurfaceTexture(0));
        return new SurfaceHolder() {
            @Override public void addCallback(Callback callback) {}
            @Override public void removeCallback(Callback callback) {}
            @Override public boolean isCreating() { return false; }
            @Override public void setType(int type) {}
            @Override public void setFixedSize(int width, int height) {}
            @Override public void setSizeFromLayout() {}
            @Override public void setFormat(int format) {}
            @Override public void setKeepScreenOn(boolean screenOn) {}
            @Override public Canvas lockCanvas() { return null; }
            @Override public Canvas lockCanvas(Rect dirty) { return null; }
            @Override public void unlockCanvasAndPost(Canvas canvas) {}
            @Override public Rect getSurfaceFrame() { return new Rect(); }
            @Override public Surface getSurface() { return surface; }
        };
    }

    private TestDecoders() {
    }
}
