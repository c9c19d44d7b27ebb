/*
 * Encodes NV21 frames to H.264 with MediaCodec and passes each encoded chunk to the native layer.
 * startEncoding configures and starts the codec, then startThreads launches two workers. The input
 * thread drains the static frameQueue, converts each frame to NV12, flips and rotates it, and
 * queues it into the codec. The output thread drains encoded buffers, appends them to fileStream
 * when it is set, and hands them to ConnectJniUtil.sendVideoData. Both workers run only while
 * their thread field still points at them, so stop() ends them by clearing those fields, and it
 * also releases the codec.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

import app.stream.ConnectJniUtil;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

public class VideoEncoder {
    /**
     * Static, so every instance shares it; it holds at most 50 frames, and the input thread polls
     * it without blocking.
     */
    public static ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<>(50);

    public MediaCodec codec;
    /**
     * When non-null, the output thread also appends every encoded chunk here.
     */
    public static BufferedOutputStream fileStream;
    public Thread inputThread;
    public Thread outputThread;
    /**
     * Size of the incoming frames, set by startEncoding and used by every conversion.
     */
    public int width;
    public int height;

    /**
     * Returns a new array of width*height*3/2 bytes: the Y plane is copied unchanged and the
     * chroma is reordered. For 4x2, frameSize is 8, the chroma covers bytes 8 to 11, and the
     * result is 12 bytes long.
     */
    public final byte[] convertToYuv420(byte[] data, int width, int height) {
        int pos = 0;
        int frameSize = width * height;

        byte[] yuv = new byte[width * height * 3 / 2];

        System.arraycopy(data, pos, yuv, pos, frameSize);

        for (int i = 0; i < frameSize; i++) {
            yuv[i] = data[i];
        }

        // NV21 stores each chroma pair as V then U, NV12 as U then V: each pair is swapped.
        for (int i = 0; i < frameSize / 2; i += 2) {
            yuv[frameSize + i] = data[frameSize + i + 1];
            yuv[frameSize + i + 1] = data[frameSize + i];
        }

        return yuv;
    }

    public void encodeFrame(byte[] data) {
        // Order matters: the flips expect the NV12 layout made by the conversion, and rotation
        // comes last because it swaps width and height.
        data = convertToYuv420(data, width, height);
        // With mirrorFrames set the two flips cancel, so the frame keeps its original left-right
        // orientation; otherwise it is mirrored once.
        if (MouseVisibilityConfig.mirrorFrames) {
            data = flipYuv(data, width, height);
        }
        data = flipYuv(data, width, height);
        data = rotateYuv420(data, width, height);

        try {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            // A timeout of -1 blocks until an input buffer is free, so a busy codec stalls the
            // input thread instead of dropping the frame.
            int inputBufferId = codec.dequeueInputBuffer(-1);

            if (inputBufferId >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferId];
                inputBuffer.clear();
                inputBuffer.put(data);
                // Presentation time is in microseconds, taken from the monotonic nanoTime clock.
                codec.queueInputBuffer(inputBufferId, 0, data.length, System.nanoTime() / 1000, 0);
            }
        } catch (Throwable t) {
            // Any failure is printed and only this frame is lost.
            t.printStackTrace();
        }
    }

    /**
     * Mirrors an NV12 frame left to right into a new array of the same length. Y bytes are
     * reversed within each row, and chroma moves in two-byte pairs so each pair keeps its inner
     * order.
     */
    public byte[] flipYuv(byte[] data, int width, int height) {
        byte[] result = new byte[data.length];
        int ySize = width * height;

        // 提取Y分量和UV分量
        byte[] yPlane = new byte[ySize];
        byte[] uvPlane = new byte[ySize / 2];
        System.arraycopy(data, 0, yPlane, 0, ySize);
        System.arraycopy(data, ySize, uvPlane, 0, ySize / 2);

        // 创建翻转后的Y分量和UV分量
        byte[] flippedYPlane = new byte[ySize];
        byte[] flippedUVPlane = new byte[ySize / 2];

        // 对Y分量进行水平翻转
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                flippedYPlane[y * width + (width - x - 1)] = yPlane[y * width + x];
            }
        }

        // 对UV分量进行水平翻转
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width; x += 2) {
                int srcIndex = y * width + x;
                // dstIndex points at the second byte of the target pair. For width 4, the pair at
                // x 0,1 lands at 2,3, and the pair at 2,3 lands at 0,1.
                int dstIndex = y * width + (width - x - 1);
                flippedUVPlane[dstIndex - 1] = uvPlane[srcIndex];
                flippedUVPlane[dstIndex] = uvPlane[srcIndex + 1];
            }
        }

        // 将翻转后的Y分量和UV分量合并
        System.arraycopy(flippedYPlane, 0, result, 0, ySize);
        System.arraycopy(flippedUVPlane, 0, result, ySize, ySize / 2);

        return result;
    }

    /**
     * A thread is created only when its field is null, so calling this again while the workers run
     * starts nothing new.
     */
    public final void startThreads(FrameCallback callback) {
        if (inputThread == null) {
            inputThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // stop() nulls the field, so the loop ends at its next check even while the
                    // thread is sleeping.
                    while (getInputThread(VideoEncoder.this) == Thread.currentThread() && !Thread.currentThread().isInterrupted()) {
                        if (VideoEncoder.frameQueue.size() > 0) {
                            byte[] data = VideoEncoder.frameQueue.poll();
                            encodeFrame(data);
                            if (callback != null) {
                                // Runs on the input thread after each encodeFrame call, including
                                // one that failed.
                                callback.callback();
                            }
                        } else {
                            // When the queue is empty, the thread waits 1 ms and checks again
                            // instead of blocking.
                            SystemClock.sleep(1);
                        }
                    }
                }
            });

            inputThread.start();
        }

        if (outputThread == null) {
            outputThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                    try {
                        while (getOutputThread(VideoEncoder.this) == Thread.currentThread() && !Thread.currentThread().isInterrupted()) {
                            // Blocks until output is ready. A negative id, such as a format or
                            // buffer change, skips the inner loop, and the outer loop asks again.
                            int outputId = getCodec(VideoEncoder.this).dequeueOutputBuffer(bufferInfo, -1);

                            // Drains every ready buffer in turn before blocking again at the top.
                            while (outputId >= 0) {
                                ByteBuffer outputBuffer = getCodec(VideoEncoder.this).getOutputBuffers()[outputId];
                                byte[] outData = new byte[bufferInfo.size];
                                outputBuffer.get(outData);
                                if (getFileStream() != null) {
                                    try {
                                        getFileStream().write(outData, 0, outData.length);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.e("---", "err=" + e.getMessage());
                                    }
                                }
                                // The last argument is 1 for a key frame and 0 otherwise.
                                ConnectJniUtil.sendVideoData(outData.length, outData, (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 1 : 0);
                                // The buffer goes back to the codec only after its bytes have been
                                // copied into outData.
                                getCodec(VideoEncoder.this).releaseOutputBuffer(outputId, false);
                                outputId = getCodec(VideoEncoder.this).dequeueOutputBuffer(bufferInfo, -1);
                                outputBuffer.clear();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception ends the output thread for good.
                        e.printStackTrace();
                    }
                }
            });

            outputThread.start();
        }
    }

    /**
     * Rotates an NV12 frame 90 degrees clockwise into a new array, giving a frame height pixels
     * wide and width pixels tall. Each output Y row is one source column read from bottom to top.
     */
    public final byte[] rotateYuv420(byte[] data, int width, int height) {
        int pos = 0;
        int frameSize = width * height;
        int max = width * height * 3 / 2;
        byte[] yuv = new byte[max];

        // Y分量：按列从下往上读取
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                yuv[pos] = data[y * width + x];
                pos++;
            }
        }

        // Chroma is filled backwards from the last byte. It walks source column pairs from right
        // to left and rows from top to bottom, and keeps each pair in source order.
        pos = max - 1;

        // UV分量：从末尾向前填充
        for (int x = width - 1; x > 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                int rowStart = y * width + frameSize;
                yuv[pos] = data[rowStart + x];
                yuv[pos - 1] = data[rowStart + (x - 1)];
                pos -= 2;
            }
        }

        return yuv;
    }

    /**
     * width and height give the incoming frame size used by the conversions. codecWidth and
     * codecHeight give the size the codec is configured with.
     */
    public void startEncoding(int width, int height, int codecWidth, int codecHeight, final FrameCallback callback) {
        // The frame that reaches the codec has been rotated, so it is height wide and width tall.
        this.width = width;
        this.height = height;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", codecWidth, codecHeight);

        // Semi-planar YUV420 matches the NV12 frames that encodeFrame produces.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 800000);
        format.setInteger("max-bitrate", 800000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // The I-frame interval is in seconds, so 300 asks for a key frame only once every five
        // minutes.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 300);
        // The value is in microseconds: 100000 is 100 ms.
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000L);
        // KEY_MAX_FPS_TO_ENCODER exists only from API 29 (Q) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            format.setFloat(MediaFormat.KEY_MAX_FPS_TO_ENCODER, 30f);
        }
        format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
        format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel4);

        try {
            codec = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The codec is configured and started before the workers launch, because they call into it
        // at once.
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        startThreads(callback);
    }

    /**
     * These static accessors let the worker threads check whether they are still current and reach
     * the codec.
     */
    public static Thread getInputThread(VideoEncoder encoder) {
        return encoder.inputThread;
    }

    public static Thread getOutputThread(VideoEncoder encoder) {
        return encoder.outputThread;
    }

    public static MediaCodec getCodec(VideoEncoder encoder) {
        return encoder.codec;
    }

    public static BufferedOutputStream getFileStream() {
        return fileStream;
    }

    public void stop() {
        // Queued frames are dropped so a later start does not encode stale input.
        frameQueue.clear();
        if (inputThread != null) {
            // The input thread is signalled first so it stops taking new frames before the codec
            // is released.
            inputThread.interrupt();
            // Nulling the field ends the worker loop and lets startThreads create a new thread
            // next time.
            inputThread = null;
        }
        if (codec != null) {
            codec.flush();
            codec.stop();
            codec.release();
            codec = null;
        }

        if (outputThread != null) {
            outputThread.interrupt();
            outputThread = null;
        }
    }

    /**
     * Called on the input thread once for each frame taken from the queue.
     */
    public interface FrameCallback {
        void callback();
    }
}
