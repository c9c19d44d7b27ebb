/*
 * Decodes an H.264 or HEVC stream with Android MediaCodec. submitData copies each incoming frame
 * into a queue guarded by queueLock. A feed thread takes frames from the head of that queue and
 * pushes them into codec input buffers, while a render thread pulls decoded output, keeps only the
 * newest buffer and releases it to the configured surface. setup rebuilds the codec through
 * prepareForStop, cleanup and initDecoder when parameters change, and start must follow it to
 * launch both threads. The volatile stopping and releasing flags keep the threads off the codec
 * while it is torn down, and counters feed StatusCallback with delay, frame-rate and bitrate
 * reports.
 */
package video.codec;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSON;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.DebugFlags;

import app.log.Logger;
import app.util.LogThrottle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频解码器实现类（继承自app.stream.VideoDecoder）
 * 使用Android MediaCodec API进行解码
 * 
 * 主要功能：
 * 1. 视频流解码（H.264/H.265）
 * 2. 解码器选择和配置
 * 3. YUV输出或Surface渲染
 * 4. 多线程解码（Feed线程和Render线程）
 * 5. 帧队列管理
 * 
 * 使用流程：
 * 1. setup() - 重置并初始化MediaCodec
 * 2. start() - 启动Feed线程和渲染线程
 * 3. submitData() - 提交视频帧数据
 * 4. stop() - 停止线程
 * 5. cleanup() - 释放MediaCodec
 * 
 * 双模式支持：
 * - YUV模式：不指定输出Surface
 * - Surface模式：直接渲染到Surface
 */
public class VideoDecoder extends app.stream.VideoDecoder {
    public final String tag = "MediaCodecTag"; // 日志标签
    
    // 内部类：视频帧数据
    public static class Frame {
        public byte[] data;                    // 帧数据
        public int length;                     // 数据长度
        public int sequence;                   // 序列号
        public int flags;                      // 标志位
        /**
         * Filled from System.nanoTime()/1000, a monotonic microsecond clock rather than wall time;
         * the feed thread hands it to the codec as the presentation timestamp.
         */
        public long arrivalTime;               // 到达时间（微秒）
        /**
         * Holds the caller's timestamp from submitData; the feed path does not pass it to the
         * codec.
         */
        public long presentationTime;          // 提交时传入的时间戳
    }
    
    /**
     * 回调接口：尺寸变化回调
     * 在setup()重置解码器后调用
     */
    public interface SizeCallback {
        /**
         * setup passes the stream size as the first pair and the requested decode width and height
         * as the second pair.
         */
        void onSizeChanged(int displayWidth, int displayHeight, int videoWidth, int videoHeight);
    }
    public SizeCallback callback;  // 尺寸回调
    
    /**
     * The feed loop keeps running only while this field is non-null, so prepareForStop ends that
     * loop by setting the field to null.
     */
    public Thread feedThread;      // 喂数据线程（异步提交数据到MediaCodec）
    /**
     * The render loop checks stopping, not this reference; stop() joins the thread captured from
     * this field.
     */
    public Thread renderThread;    // 渲染线程（从MediaCodec获取解码后的帧）
    /**
     * Starts as the requested decode size, but the render thread overwrites it with the size the
     * codec reports on an output format change, and setup compares new requests against that
     * stored value.
     */
    public int initialWidth;            // 目标宽度
    public int initialHeight;           // 目标高度
    /**
     * initDecoder tests the low byte first: 0x0001 or 0x0101 selects H.264, 0x0100 selects HEVC,
     * and 0 makes initDecoder return -3.
     */
    public int videoFormat;        // 视频格式（低8位=H.264, 高8位=H.265）
    public int refreshRate;        // 刷新率
    public int streamWidth;        // 流宽度
    public int streamHeight;       // 流高度
    /**
     * Raw list of Frame objects, read and written only inside queueLock; submitData and the
     * surface setters append to it, and the feed thread removes from index 0, so frames are
     * decoded in arrival order.
     */
    public final List frameQueue = new ArrayList(); // 帧队列
    public final Object queueLock = new Object(); // 队列锁
    /**
     * Wall-clock milliseconds of the latest queueInputBuffer call; the render thread subtracts it
     * from the output time, so the delay runs from the most recent input rather than from the
     * input of the frame being output.
     */
    public long lastInputTime;     // 最后输入时间（用于计算延迟）
    public boolean yuvOutput = false; // 是否使用YUV输出（true=YUV模式，false=Surface模式）
    /**
     * Set by the feed thread each time it takes a frame and never cleared, so the surface setters
     * can put the last frame taken back into the queue.
     */
    public Frame pendingFrame;     // 最近取出的帧
    public MediaFormat outputFormat; // 输出格式

    
    public VideoDecoder.StatusCallback statusCallback;
    /**
     * Volatile because it is set in cleanup and read by the feed and render threads. While true,
     * both threads stop touching codec.
     */
    public volatile boolean releasing = false; // 是否正在释放解码器
    /**
     * True only after codec.start() succeeds in initDecoder, and cleared by cleanup and at the
     * start of initDecoder; the surface setters switch the output surface only while it is true.
     */
    public boolean started = false;           // 是否已启动

    public MediaCodecInfo hevcInfo; // H.265解码器信息
    /**
     * Set by prepareForStop and cleanup and cleared only in start(); while true the render loop
     * ends, the feed thread drops frames, and queueInput returns without touching the codec.
     */
    public volatile boolean stopping; // 是否正在停止
    public MediaCodec codec;        // Android MediaCodec实例
    /**
     * Counts output buffers in the current delay-report window, including buffers dropped by the
     * drain loop; reset by each report, prepareForStop and cleanup.
     */
    public int decodedCount;        // 已解码帧数（用于统计）
    public long totalDelay;         // 总延迟（毫秒）
    /**
     * Raised to the largest single delay in a window and zeroed with each report.
     */
    public long maxDelay;           // 最大延迟（毫秒）
    /**
     * Counts frames submitted in the current one-second rate window; submitData also uses it to
     * log the first detected frames.
     */
    public int frameCount;          // 帧计数（用于计算帧率）
    public int bytesInWindow;       // 时间窗口内的字节数（用于计算码率）
    /**
     * Starts at 0, so the first submitData call measures a window from the epoch and reports rates
     * of 0.
     */
    public long lastStatsTime;      // 最后统计时间（用于计算帧率和码率）
    public MediaCodecInfo avcInfo; // H.264解码器信息

    /**
     * When this holder is non-null, configure uses its surface in preference to outputSurface;
     * setup and start go ahead if either one is usable.
     */
    public SurfaceHolder renderTarget; // Surface渲染目标
    public Surface outputSurface = null; // 输出Surface
    public boolean firstFrameLogged = false;           // 是否已记录第一帧日志

    /**
     * 构造函数
     * 
     * @param videoFormat 未使用
     * 
     * 功能说明：
     * 1. 初始化解码器（调用selectDecoders）
     */
    public VideoDecoder(int videoFormat) {
        // Looks up decoders at once so avcInfo and hevcInfo are filled before setup reaches
        // initDecoder.
        selectDecoders();
    }
    
    /**
     * 选择H.264解码器
     * 
     * @return MediaCodecInfo H.264解码器信息，如果未找到返回null
     * 
     * 功能说明：
     * 1. 查找MIME类型为"video/avc"的解码器
     * 2. 返回MediaCodecInfo对象
     */
    public final MediaCodecInfo selectAvcDecoder() {
        return CodecUtil.findDecoder("video/avc");
    }

    /**
     * 选择H.265解码器
     * 
     * @param preferHardware 传给白名单检查的参数
     * @return MediaCodecInfo H.265解码器信息，如果未找到返回null
     * 
     * 功能说明：
     * 1. 查找MIME类型为"video/hevc"的解码器
     * 2. 检查解码器是否在白名单中
     * 3. 如果不在白名单，输出日志但仍返回
     */

    public final MediaCodecInfo selectHevcDecoder(boolean preferHardware) {
        MediaCodecInfo hevcInfo =  CodecUtil.findDecoderAt("video/hevc", -1);
        // The whitelist result only affects this log line; the decoder found is returned either
        // way.
        if(hevcInfo != null && !CodecUtil.isWhitelisted(hevcInfo.getName(), preferHardware)){
            Logger.infoIfVerbose("Found HEVC decoder, but it's not whitelisted - "+hevcInfo.getName());
        }
        return hevcInfo;
    }

    /**
     * 选择解码器（H.264或H.265）
     * 
     * 功能说明：
     * 1. 如果H.264解码器未找到，尝试查找
     * 2. 如果H.265启用但解码器未找到，尝试查找
     * 3. 如果H.265不支持，禁用H.265
     */
    public void selectDecoders() {
        // Lookups are cached: a decoder is searched for only while its field is still null, so
        // repeated calls cost nothing after the first success.
        if (avcInfo == null) {
            avcInfo = selectAvcDecoder();
        }
        if (AppConfig.hevcEnabled) {
            if (hevcInfo == null) {
                hevcInfo = selectHevcDecoder(false);
            }

            // 如果H.265不支持，禁用它
            if (hevcInfo == null) {
                // Turning the flag off records that no HEVC decoder exists; initDecoder turns it
                // back on and retries when an HEVC stream actually arrives.
                AppConfig.hevcEnabled = false;
            }
        }
    }

    /**
     * 创建解码器（核心方法）
     * 
     * 主要功能：
     * 1. 根据视频格式选择解码器（H.264或H.265）
     * 2. 创建MediaCodec实例
     * 3. 配置MediaFormat（宽度、高度、帧率等）
     * 4. 配置输出模式（YUV或Surface）
     * 5. 启动解码器
     * 
     * 关键逻辑：
     * 1. H.264格式（videoFormat & 0xFF != 0）：使用H.264解码器
     * 2. H.265格式（videoFormat & 0xFF00 != 0）：使用H.265解码器
     * 3. 如果H.265解码器未找到，自动启用H.265
     * 4. 根据yuvOutput标志决定输出模式
     * 
     * @return int 错误代码（0=成功，负数=失败）
     */
    public int initDecoder() {
        // Cleared on entry so any failed return below leaves started false and the surface setters
        // will not touch the codec.
        started = false;
        Logger.info(tag, "initVedioFormat start");
        String selectedDecoderName = "";
        boolean requiresLowLatency = false;
        String mimeType;
        // Because the low byte is tested first, a value with both bytes set decodes as H.264.
        if ((videoFormat & 0xFF) != 0) { // H.264格式
            if (avcInfo == null) {
                Logger.info(tag, "H264编码器为空");
                return -1;
            }
            // 检查H.264是否支持低延迟模式
            selectedDecoderName = avcInfo.getName();
            mimeType = "video/avc";
            // The answer picks which latency keys are written into the MediaFormat further down.
            requiresLowLatency = CodecUtil.supportsLowLatency(avcInfo,mimeType);

        } else if ((videoFormat & 0xFF00) != 0) { // H.265格式
            if (hevcInfo == null) {
                // 如果H.265解码器未找到，启用H.265后重新查找
                AppConfig.hevcEnabled = true;
                // With the flag on, selectDecoders searches again; if it still finds nothing it
                // turns the flag back off and this method returns -2.
                selectDecoders();
                if (hevcInfo == null) {
                    Logger.info(tag, "H265编码器为空");
                    return -2;
                }
            }
            // 检查H.265是否支持低延迟模式
            selectedDecoderName = hevcInfo.getName();
            mimeType = "video/hevc";
            requiresLowLatency = CodecUtil.supportsLowLatency(hevcInfo,mimeType);
        } else {
            Logger.error(tag, "Unknown format");
            return -3;
        }
        try {
            Logger.info(tag, "selectedDecoderName=" + selectedDecoderName);
            // Created by the exact name chosen above, so the low-latency check matches the
            // instance being configured; on failure -4 is returned before any configure call.
            codec = MediaCodec.createByCodecName(selectedDecoderName);
            Logger.info(tag, "create mediacodec success ");
        } catch (Exception e) {
            Logger.error(tag,"setup createByCodecName："+e.getMessage());
            e.printStackTrace();
            return -4;
        }

        // This block only logs capabilities and checks the size; an exception anywhere in it is
        // logged and configuration goes on as if the checks had passed.
        try {
            MediaCodecInfo decoderInfo = codec.getCodecInfo();
            if (decoderInfo != null) {

                MediaCodecInfo.CodecCapabilities videoCaps = decoderInfo.getCapabilitiesForType(mimeType);
                if (videoCaps != null) {

                    MediaCodecInfo.CodecProfileLevel[] profileLevels = videoCaps.profileLevels;
                    if (profileLevels != null && profileLevels.length > 0) {
                        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                            Logger.info(tag, "支持  profile=" + profileLevel.profile + " level=" + profileLevel.level);
                        }
                    }

                    MediaCodecInfo.EncoderCapabilities encoderCaps = videoCaps.getEncoderCapabilities();
                    if (encoderCaps != null) {
                        boolean support = encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                        Logger.info(tag, "支持CBR模式 isSupport=" + support);
                    }


                    MediaCodecInfo.VideoCapabilities videoCapabilities = videoCaps.getVideoCapabilities();
                    if (videoCapabilities != null) {
                        android.util.Range<Integer> bitrateRange;
                        android.util.Range<Integer> frameRateRange;
                        android.util.Range<Integer> widthRange;
                        android.util.Range<Integer> heightRange;
                        bitrateRange = videoCapabilities.getBitrateRange();
                        frameRateRange = videoCapabilities.getSupportedFrameRates();
                        widthRange = videoCapabilities.getSupportedWidths();
                        heightRange = videoCapabilities.getSupportedHeights();

                        Logger.info(tag, "support bitrate range = " + bitrateRange.toString());
                        Logger.info(tag, "support frameRates range = " + frameRateRange.toString());
                        Logger.info(tag, "support widths range = " + widthRange.toString());
                        Logger.info(tag, "support heights range = " + heightRange.toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            List<MediaCodecInfo.VideoCapabilities.PerformancePoint> performancePoints = videoCapabilities.getSupportedPerformancePoints();
                            Logger.info(tag, "support performancePoints range = " + JSON.toJSONString(performancePoints));
                        }
                        // Checks the requested decode size; if the decoder rejects it, the codec
                        // is released by cleanup and -5 is returned without configuring.
                        boolean supported = videoCapabilities.isSizeSupported(initialWidth,initialHeight);

                        Logger.info(tag, "support width=" + initialWidth + " height="+initialHeight + " isSupportedSize = " + supported);
                        if(!supported){
                            Logger.info(tag, "当前分辨率，该设备不支持解码 ");
                            // Returns before configure after releasing codec. started stays false.
                            cleanup();
                            return  -5;
                        }

                    }


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(tag,"SupportedVendorParameters error = " + e.getMessage());
        }

        // 创建MediaCodec视频格式
        Logger.info(tag,"initVedioFormat initialWidth=" + initialWidth + " initialHeight="+initialHeight);

        // From here on the name videoFormat means this local MediaFormat, which hides the int
        // field of the same name.
        MediaFormat videoFormat = MediaFormat.createVideoFormat(mimeType, initialWidth, initialHeight);


        // 设置帧率和最大尺寸
        videoFormat.setInteger("frame-rate", AppConfig.frameRate);
        // The maximum size is set to the requested size itself, so a later stream with larger
        // frames goes through setup, which rebuilds the codec.
        videoFormat.setInteger("max-width", initialWidth);
        videoFormat.setInteger("max-height", initialHeight);
        // 设置低延迟模式（如果支持）
        if (requiresLowLatency) {
            // Used when the platform reports low-latency support; the else branch falls back to
            // the vendor key and an operating rate.
            videoFormat.setInteger("low-latency", 1); // 1=启用低延迟
        } else {
            if (CodecUtil.needsVendorLowLatency(selectedDecoderName)) {
                // Added only for decoder names that CodecUtil.needsVendorLowLatency accepts.
                videoFormat.setInteger("vendor.qti-ext-dec-low-latency.enable", 1); // 厂商扩展低延迟
            }
            // operating-rate: 操作速率，设置为与帧率相同
            videoFormat.setInteger("operating-rate", AppConfig.frameRate);
        }

        try {
            Logger.info(tag,"configure");
            // 配置并启动解码器
            if (yuvOutput) {
                // YUV输出模式
                videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                // 配置（不指定输出Surface，输出到ByteBuffer）
                codec.configure(videoFormat, null, null, 0);

            } else {
                // A non-null holder wins even if outputSurface is also set; with neither, a null
                // surface is passed to configure.
                if(renderTarget==null) {
                    codec.configure(videoFormat, outputSurface, null, 0);
                } else {
                    codec.configure(videoFormat, renderTarget.getSurface(), null, 0);
                }

            }
            // 设置视频缩放模式（CROP=裁剪，FIT=适应）
            codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            codec.start(); // 启动解码器
            // Set only after start() returns, so a throwing configure or start leaves it false.
            started = true; // 标记已启动
        } catch (Exception e) {
            Logger.error(tag,"setup 异常："+e.getMessage());
            e.printStackTrace();
            // Any configure or start failure releases the codec and returns -6, leaving codec null
            // for the next setup.
            cleanup();
            return - 6;
        }

        Logger.info(tag,"initVedioFormat  end");
        // Returns 0 with the codec running but no threads; start() has to be called to feed and
        // drain it.
        return 0;
    }
    
    /**
     * 准备停止
     * 
     * 功能说明：
     * 1. 设置停止标志并重置计数
     * 2. 中断渲染线程
     * 3. 清空帧队列
     * 4. 中断Feed线程
     */
    public void prepareForStop() {
        Logger.info(tag, "--- prepareForStop ---");
        // Set first so the running threads stop using the codec and drop frames before their
        // references are removed.
        stopping = true; // 设置停止标志
        // Zeroing the stream size makes the next setup with a real stream size differ from the
        // stored values, so the codec is rebuilt.
        streamWidth = 0;
        streamHeight = 0;
        frameCount = 0; // 重置帧计数
        decodedCount = 0;
        if (renderThread != null) {
            renderThread.interrupt();
            // Clearing the reference lets startRenderThread create a fresh thread; the old one
            // leaves its loop once it sees stopping.
            renderThread = null;
        }

        synchronized(queueLock) {
            // Frames still queued are discarded, so a restart begins with frames submitted after
            // this point.
            frameQueue.clear();
        }

        if (feedThread != null) {
            feedThread.interrupt();
            // The feed loop reads this field in its condition, so setting it to null ends the loop
            // at its next check even if the interrupt is missed.
            feedThread = null;
        }
        Logger.info(tag, "--- prepareForStop end---");
    }

    /**
     * 设置格式参数
     * 
     * @param videoFormat 视频格式（低8位=H.264, 高8位=H.265）
     * @param width       目标宽度（像素）
     * @param height      目标高度（像素）
     * @param refreshRate 刷新率（Hz）
     * 
     * 功能说明：
     * 1. 保存视频格式参数
     * 2. 用于后续创建解码器
     */
    public void setFormatParams(int videoFormat, int width, int height, int refreshRate) {
        // Only stores values; initDecoder reads them, so this must run before it.
        this.initialWidth = width;
        this.initialHeight = height;
        this.videoFormat = videoFormat;
        this.refreshRate = refreshRate;
    }

    /**
     * 启动Feed线程
     * 
     * 功能说明：
     * 1. 创建Feed线程（如果不存在）
     * 2. Feed线程负责从frameQueue中取出帧并提交到MediaCodec
     * 
     * Feed线程流程：
     * 1. 循环检查frameQueue
     * 2. 如果队列不为空，取出一帧
     * 3. 调用queueInput()提交到MediaCodec
     * 4. 处理异常和中断
     */
    public final void startFeedThread() {
        // A new thread is created only when the field is null, so calling start() twice without a
        // stop does not create a second feeder.
        if (feedThread == null) {
            feedThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while ((feedThread != null) && (!feedThread.isInterrupted())) {
                            int queueSize;
                            synchronized(queueLock) {
                                // The size is read first so an empty queue leads to the sleep
                                // below rather than to remove(0).
                                queueSize = frameQueue.size();
                            }
                            if (queueSize > 0) {
                                synchronized(queueLock) {
                                    // Takes the oldest frame, keeping submission order; the
                                    // reference is also kept in pendingFrame for the surface
                                    // setters.
                                    pendingFrame = (Frame)frameQueue.remove(0);
                                }

                                // While stopping, the frame is still removed but dropped, so the
                                // queue drains instead of backing up.
                                if (!stopping) {
                                    try {
                                        byte[] data = pendingFrame.data;
                                        int frameLength = pendingFrame.length;
                                        int flags = pendingFrame.flags;
                                        int sequence = pendingFrame.sequence;
                                        long arrivalTime = pendingFrame.arrivalTime;

                                        if(DebugFlags.testWriteVideoStream) {
                                            // Debug only: appends the raw bytes to a file before
                                            // decoding.
                                            dumpToFile(data, frameLength);
                                        }
                                        // The nanoTime-based arrivalTime becomes the presentation
                                        // timestamp; the return value is not checked.
                                        queueInput(data, frameLength, flags, sequence, arrivalTime);
                                        continue;
                                    } catch (	Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                }
                                // 正在停止：丢弃该帧，不等待
                                continue;
                            }

                            // Polls every 1 ms while the queue is empty instead of waiting on the
                            // lock.
                            SystemClock.sleep(1L); // 队列为空，短暂等待
                        }
                    }
                    catch (Exception e) {
                        // An exception here ends the thread, but feedThread stays non-null, so no
                        // new feeder is created until prepareForStop clears the field.
                        e.printStackTrace();
                    }
                }
            });
            feedThread.start();
        }

    }

    /**
     * 启动渲染线程
     * 
     * 功能说明：
     * 1. 创建渲染线程（如果不存在）
     * 2. 渲染线程负责从MediaCodec获取解码后的帧
     * 3. 统计解码延迟并回调到上层
     * 
     * 渲染线程流程：
     * 1. 循环检查MediaCodec输出缓冲区
     * 2. dequeueOutputBuffer() - 获取解码后的帧
     * 3. 丢弃积压的旧帧，只渲染最新一帧
     * 4. releaseOutputBuffer() - 释放输出缓冲区
     * 5. 处理OUTPUT_FORMAT_CHANGED等状态变化
     * 6. 解码器为空或正在释放时退出线程
     */
    public final void startRenderThread() {
        // As with the feeder, a new thread is created only when the previous one was cleared by
        // prepareForStop.
        if (renderThread == null) {
            renderThread = new Thread() {
                @Override
                public void run() {
                    // One BufferInfo is reused for every dequeue call in this thread.
                    final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    Matrix matrix = new Matrix();
                    Rect srcRect = new Rect();
                    Rect dstRect = new Rect();
                    Paint paint = new Paint();
                    boolean isFirstFrame = true;
                    while(!stopping) {
                        try {
                            // The codec is used only when it exists and cleanup is not running;
                            // otherwise the else branch ends the thread.
                            if(codec!=null && !releasing) {

                                // Waits up to 10000 µs (10 ms) for output, which bounds how long
                                // stop() can wait on a pending dequeue.
                                int outIndex = codec.dequeueOutputBuffer(info,10000);

                                if (outIndex>=0) {
                                    long now = System.currentTimeMillis();
                                    // Delay statistics are gathered only while a StatusCallback is
                                    // set.
                                    if (statusCallback != null) {
                                        // totalDelay is cleared after each report and when a new
                                        // reporting window starts with decodedCount zeroed.
                                        if (decodedCount == 0) {
                                            totalDelay = 0;
                                        }
                                        decodedCount++;
                                        // Example: input queued at 1000 ms and output seen at 1040
                                        // ms gives a delay of 40 ms.
                                        long frameDelay = now - lastInputTime;
                                        if (maxDelay < frameDelay) {
                                            maxDelay = frameDelay;
                                        }
                                        totalDelay += frameDelay;

                                        // With a steady 40 ms delay, totalDelay passes 1000 on the
                                        // 26th frame (1040 ms), so the report fires before 31
                                        // frames; the first decoded frame reports at once.
                                        if (decodedCount > 30 || totalDelay > 1000 || isFirstFrame) {
                                            if(isFirstFrame) {
                                                Logger.info(tag,"------- 解码成功 -----------");
                                            }
                                            // Integer average: 1040 / 26 = 40 ms, reported
                                            // together with the frame count.
                                            statusCallback.onDelayReport((int) (totalDelay / decodedCount),
                                                    decodedCount);
                                            maxDelay = 0;
                                            decodedCount = 0;
                                            totalDelay = 0;
                                            isFirstFrame = false;
                                        }


                                    }

                                    // 丢弃积压的旧帧，只保留最新一帧
                                    while (true) {
                                        // Polls with zero wait. Example: buffers A, B and C are
                                        // ready; B arrives and A is released unrendered, C arrives
                                        // and B is released, then no buffer is ready and the loop
                                        // ends with C as the one to show.
                                        int outIndex2 = codec.dequeueOutputBuffer(info,0);
                                        // Stops draining if cleanup has begun, so no further calls
                                        // are made on a codec being released.
                                        if (outIndex2 >= 0 && !releasing) {
                                            codec.releaseOutputBuffer(outIndex, false);
                                            // Dropped buffers count toward the current
                                            // delay-report window.
                                            decodedCount++;
                                            outIndex = outIndex2;
                                        } else
                                            break;
                                    }

                                    // 释放输出缓冲区（标记为已处理）
                                    if(yuvOutput) {
                                        codec.releaseOutputBuffer(outIndex, true);
                                    }
                                    else if(renderTarget!=null || outputSurface!=null) {

                                        // Uses the timestamp overload, passing 0 as the render
                                        // time.
                                        codec.releaseOutputBuffer(outIndex, 0);

                                    }
                                    else {
                                        // With no output target at all, the buffer is given back
                                        // without rendering.
                                        codec.releaseOutputBuffer(outIndex, false);
                                    }
                                } else if(outIndex==MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                    // 输出格式发生变化时，更新尺寸并记录日志

                                        outputFormat = codec.getOutputFormat();
                                        // Chained assignment stores the codec's reported size both
                                        // in this decoder and in AppConfig; setup later compares
                                        // requests against this size.
                                        initialWidth = AppConfig.decodedWidth = outputFormat.getInteger("width");
                                        initialHeight = AppConfig.decodedHeight = outputFormat.getInteger("height");
                                        Logger.info(tag,"视频流分辨率修改 --- initialWidth="+initialWidth+" initialHeight="+initialHeight);

                                }
                                else if(outIndex==MediaCodec.INFO_TRY_AGAIN_LATER){
                                    // 超时，继续循环

                                }
                                else  {
                                    // Any other negative index is only logged, throttled to a 5000
                                    // ms interval.
                                    LogThrottle.logThrottled(tag,"视频流解码错误 --- outIndex="+outIndex, 5000);
                                }

                            } else {
                                // Reached when cleanup has released the codec; the thread exits,
                                // and renderThread keeps pointing at it until prepareForStop
                                // clears the field.
                                SystemClock.sleep(1);
                                // 解码器为空或正在释放，结束渲染线程
                                break;
                            }
                        } catch (Exception e) {
                            // Exceptions during decoding are logged at most every 1000 ms, and the
                            // loop retries after a 1 ms pause.
                            LogThrottle.logThrottled(tag,"视频流解码错误 "+LogThrottle.getStackTraceString(e), 1000);
                            SystemClock.sleep(1);
                        }


                    }
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            };
            renderThread.setName("Video - Renderer (MediaCodec)");
            // Priority 7 sits above Thread.NORM_PRIORITY (5), so output draining is favoured over
            // ordinary threads.
            renderThread.setPriority(7);
            renderThread.start();
        }
    }

    /**
     * 提交输入数据到解码器
     * 
     * @param data 帧数据
     * @param frameLength 数据长度
     * @param flags 标志位
     * @param sequence 序列号
     * @param arrivalTime 到达时间（微秒），作为展示时间戳提交
     * @return int 错误代码（0=成功）
     * 
     * 功能说明：
     * 1. 从MediaCodec获取输入缓冲区索引
     * 2. 将数据复制到输入缓冲区
     * 3. 提交到MediaCodec进行解码
     * 
     * 关键逻辑：
     * 1. dequeueInputBuffer() - 获取可用的输入缓冲区
     * 2. getInputBuffer() - 获取缓冲区对象
     * 3. queueInputBuffer() - 提交数据到MediaCodec
     */
    public int queueInput(byte[] data, int frameLength, int flags, int sequence, long arrivalTime) {
        // Returns 0 here as on every other path, so callers cannot tell a dropped frame from a
        // queued one.
        if(stopping){
            return 0;
        }
        if(codec==null){
            return 0;
        }
        //codec!=null的情况下在cleanup方法设置releasing为true
        int index = -1;

        // Each wait lasts at most 5000 µs. The loop exits as soon as stopping, releasing or a null
        // codec is seen, so cleanup is never kept waiting on a full decoder.
        while(index<0){
            if(stopping || codec==null || releasing)
                return 0;
            // Each attempt waits at most 5000 µs; a negative index loops back to recheck the stop
            // flags first.
            index = codec.dequeueInputBuffer(5000);
        }
        if(index>=0) {
            // Checked again because cleanup may have started during the dequeue wait.
            if(stopping || codec==null || releasing)
                return 0;
            {

                ByteBuffer buffer = codec.getInputBuffer(index);
                // clear() resets position to 0 and limit to capacity so the copy starts at the
                // front of the buffer.
                buffer.clear();
                // Throws BufferOverflowException when frameLength exceeds the buffer's capacity;
                // that reaches the feed thread's catch, which drops the frame.
                buffer.put(data, 0, frameLength);

                // Recorded just before queueing, so it marks the latest input sent to the decoder.
                lastInputTime = System.currentTimeMillis();

                {
                    // Queues the whole frame at offset 0 with buffer flags 0; the flags argument
                    // of this method is not forwarded.
                    codec.queueInputBuffer(index, 0, frameLength, arrivalTime, 0);
                }
            }
        }
        return 0;
    }
    
    /**
     * 转储数据到文件（调试用）
     * 
     * @param data 帧数据
     * @param frameLength 数据长度
     * 
     * 功能说明：
     * 1. 创建文件（如果不存在）
     * 2. 追加模式写入数据
     * 3. 文件路径：/sdcard/Android/data/[package]/files/test.h264
     * 
     * 注意：仅在DebugFlags.testWriteVideoStream开启时调用
     */
    public final void dumpToFile(byte[] data, int frameLength) {
        try {

            // Fixed file name under the app's external files directory; data from every session
            // and codec type is appended to the same file.
            String path = "/sdcard/Android/data/"+AppConfig.context.getPackageName()+"/files/test.h264";
            File file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Opened in append mode and closed after each frame.
            FileOutputStream fos = new FileOutputStream(path,true);
            fos.write(data,0,frameLength);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 清理资源
     * 
     * 功能说明：
     * 1. 设置停止标志并重置计数
     * 2. 停止解码器（stop()）
     * 3. 释放MediaCodec（release()）
     * 
     * 注意：setup()中参数变化时也会调用此方法
     */
    @Override
    public void cleanup() {
        Logger.info(tag, "--- cleanup ---");
        // stopping stays true after cleanup. Only start() clears it.
        stopping = true; // 设置停止标志

        // 重置帧计数和状态
        frameCount = 0;
        decodedCount = 0;
        started = false;
        if (codec != null) {
            // The guard makes a second cleanup call a no-op while a release is already in
            // progress.
            if(!releasing) {
                releasing = true;
                try {
                    Logger.info(tag,"---cleanup  stop ---");
                    // stop and release each have their own try, so release still runs when stop
                    // throws.
                    codec.stop(); // 停止解码器
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Logger.info(tag,"---cleanup release ---");
                    codec.release(); // 释放MediaCodec资源
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cleared before releasing is reset, so a thread that checks both sees codec null
                // and backs off.
                codec = null; // 清空MediaCodec引用


                releasing = false;
            }

        }
        Logger.info(tag, "--- cleanup end---");

    }


    
    /**
     * 设置视频参数
     * 
     * @param videoFormat 视频格式（低8位=H.264, 高8位=H.265）
     * @param streamWidth 流宽度
     * @param streamHeight 流高度
     * @param width 目标宽度
     * @param height 目标高度
     * @param refreshRate 刷新率
     * 
     * @return int 错误代码（0=成功，负数=失败）
     * 
     * 功能说明：
     * 1. Surface无效时直接返回
     * 2. 参数未变化时直接返回
     * 3. 否则停止并释放旧解码器，通知尺寸回调
     * 4. 保存新的视频参数并重新创建解码器
     */
    @Override
    public int setup(int videoFormat, int streamWidth, int streamHeight, int width, int height, int refreshRate) {

        // Goes ahead when the holder's surface is valid or outputSurface is set; otherwise returns
        // 0, the same value as success.
        if (renderTarget == null || renderTarget.getSurface() == null || !renderTarget.getSurface().isValid() ) {
           if(outputSurface==null) {
               Logger.info(tag,"surface 无效 ---");
               return 0;
           }
        }

        boolean isHeightSame = false;
        // Example: a stored height of 1088, as reported by the codec, with a requested 1080 counts
        // as unchanged, so no rebuild happens for that pair alone.
        if(initialHeight ==height || (initialHeight==1088&&height==1080)){
            isHeightSame = true;
        }
        Logger.infoArgs(tag,"setup ---","isHeightSame",isHeightSame,"initialHeight",initialHeight, "outputHeight",height);

        // Check if format parameters are the same
        if (codec != null && this.videoFormat == videoFormat && initialWidth == width && isHeightSame &&
                this.refreshRate == refreshRate
                && this.streamWidth==streamWidth && this.streamHeight==streamHeight) {
            // A null codec never matches this test, so setup after cleanup or a failed init always
            // rebuilds.
            return 0 ; // No change needed
        }


        Logger.info(tag,"setup 重置解码器 ---");
        // Threads are stopped and the queue emptied before the codec is released, so neither
        // thread uses it during release.
        prepareForStop();
        cleanup();

        // codec is null here unless another cleanup was already releasing it, in which case the
        // callback is skipped.
        if (codec == null) {


            if (callback != null) {
                callback.onSizeChanged(streamWidth, streamHeight, width, height);
            }
        }
        // Stored so the next setup can compare against them; prepareForStop zeroed them just
        // above.
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        // The new size must be stored before initDecoder, which reads these fields. The threads
        // are not restarted here; start() must be called afterwards.
        setFormatParams(videoFormat, width, height, refreshRate);
        // Its return value becomes setup's result, 0 on success or a negative code from
        // initDecoder.
        return initDecoder();

    }

    /**
     * 启动解码线程
     * 
     * 功能说明：
     * 1. Surface无效时记录日志并返回
     * 2. 清除停止标志
     * 3. 启动渲染线程和Feed线程
     */
    @Override
    public void start() {
        // Same surface test as setup: with no usable surface the threads are not started.
        if (renderTarget == null || renderTarget.getSurface() == null || !renderTarget.getSurface().isValid() ) {
            if(outputSurface==null) {
                Log.i(tag,"start surface 无效 ---");
                return;
            }
        }
        // Cleared before the threads start, since the render loop exits at once while stopping is
        // true.
        stopping = false;
        // The render thread is started before the feeder, so output is already being drained when
        // input arrives.
        startRenderThread();
        startFeedThread();
    }

    /**
     * 停止解码线程
     * 
     * 功能说明：
     * 1. 调用prepareForStop()准备停止
     * 2. 如果渲染线程仍存在则等待其结束
     */
    @Override
    public void stop() {
        Logger.info(tag,"--- stop ---");
        // Captured before prepareForStop clears the field, so the join below still has the thread.
        Thread render = renderThread;
        prepareForStop();
        try {

            if (render != null) {
                // Blocks with no timeout until the render loop sees stopping, normally after at
                // most one 10 ms dequeue; the feed thread is not waited for.
                render.join();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 提交视频帧数据到解码器
     * 
     * @param data 帧数据
     * @param frameLength 数据长度
     * @param flags 标志位
     * @param sequence 序列号
     * @param timestamp 时间戳
     * 
     * 功能说明：
     * 1. 将数据复制到Frame对象并加入帧队列
     * 2. 更新统计信息（帧计数、码率计算）
     * 3. 通过StatusCallback回调统计结果
     */
    @Override
    public int submitData(byte[] data, int frameLength, int flags, int sequence, long timestamp) {


        // 创建Frame对象
        Frame frame = new Frame();
        // A private copy is queued because the caller's array may be reused; frameLength must not
        // exceed data.length or arraycopy throws.
        frame.data = new byte[frameLength];
        System.arraycopy(data, 0, frame.data, 0, frameLength); // 复制数据（防止数据被覆盖）
        frame.length = frameLength;
        frame.flags = flags;
        frame.sequence = sequence;
        frame.presentationTime = timestamp;
        frame.arrivalTime = System.nanoTime() / 1000; // 转换为微秒
        synchronized (queueLock) {
            // Queued under queueLock, the same lock the feed thread uses to take frames.
            frameQueue.add(frame);
        }

        // 更新统计信息
        frameCount++; // 帧计数+1

        // frameCount above 1 means a second frame has arrived in the current window; the log is
        // written once per decoder object.
        if(!firstFrameLogged && frameCount>1) {
            Logger.info(tag,"------ 检测 收到视频流 1帧------------");
            firstFrameLogged = true;
        }
        bytesInWindow += frameLength; // 累加字节数
        
        // 每秒更新一次统计信息（帧率和码率）
        long now = System.currentTimeMillis();
        // Example: 250000 bytes over 1250 ms gives 250000/1024 = 244 (integer division), times 8 =
        // 1952, divided by 1.25 = 1561 kbps; 30 frames give 24 fps.
        if (now - lastStatsTime > 1000) { // 超过1秒
            float elapsed = (float) (now - lastStatsTime) / 1000.0f;
            lastStatsTime = now;
            int actualKbps = (int) ((float) (bytesInWindow / 1024) * 8 / elapsed); // 实际码率（kbps）
            int fps = (int) ((float) frameCount / elapsed); // 实际帧率
            if(statusCallback!=null)
                statusCallback.onStreamRate(fps, actualKbps);
            // Both window counters restart after every report.
            frameCount = 0;
            bytesInWindow = 0;
        }
        if(statusCallback!=null){
            // Called for every submitted frame, not once per window.
            statusCallback.onFrameReceived(flags);
        }
        return 0;
    }
    
    /**
     * 设置显示尺寸
     * 
     * @param width 显示宽度
     * @param height 显示高度（未使用）
     * 
     * 功能说明：
     * 1. 如果尺寸未锁定，将宽度保存为目标宽度
     */
    @Override
    public void setSize(int width, int height) {
        // Only the width is stored, and only while AppConfig.sizeLocked is false; the height
        // argument is ignored.
        if(!AppConfig.sizeLocked){
            AppConfig.targetWidth = width; // 更新目标宽度
        }
    }

    /**
     * 获取初始高度
     * 
     * @return int 初始高度
     */
    public int getInitialHeight() { return this.initialHeight; }

    /**
     * Like the height getter, this returns the codec-reported size once an output format change
     * has been seen.
     */
    public int getInitialWidth() { return this.initialWidth; }
    
    /**
     * 获取刷新率
     * 
     * @return int 刷新率
     */
    public int getRefreshRate() { return this.refreshRate; }
    
    /**
     * 获取视频格式
     * 
     * @return int 视频格式（低8位=H.264, 高8位=H.265）
     */
    public int getVideoFormat() { return this.videoFormat; }
    
    /**
     * 设置尺寸回调
     * 
     * @param callback 尺寸回调接口
     */
    public void setCallback(SizeCallback callback) {
        this.callback = callback;
    }



    /**
     * 设置Surface渲染目标（SurfaceHolder版本）
     * 
     * @param surface SurfaceHolder对象
     * 
     * 功能说明：
     * 1. 保存渲染目标
     * 2. 解码器已启动且Surface正在创建时，切换输出Surface
     * 3. 将最近取出的帧重新加入队列
     */
    public void setRenderTarget(SurfaceHolder surface) {
        renderTarget = surface;
        if(renderTarget==null){
            Logger.info(tag,"setRenderTarget renderTarget=null");
        }
        // The output surface is switched only while the holder reports isCreating(), the codec is
        // non-null and started is true.
        if(codec!=null && started && renderTarget!=null && renderTarget.isCreating() && renderTarget.getSurface()!=null) {
            Logger.info(tag,"setRenderTarget setOutputSurface");
            codec.setOutputSurface(renderTarget.getSurface());

            // 重新提交最近取出的帧
            if(pendingFrame!=null) {
                synchronized (queueLock) {
                    // Puts the last frame the feed thread took back at the tail of the queue, so
                    // it is decoded again after the switch.
                    frameQueue.add(pendingFrame);
                }
            }
        }
    }

    public void setSurface(Surface surf) {
        outputSurface = surf;

        // Unlike setRenderTarget, this switches whenever the codec is started and the surface is
        // non-null.
        if(codec!=null && started && surf!=null) {
            Logger.info(tag,"setRenderTarget setOutputSurface");
            codec.setOutputSurface(outputSurface);

            // 重新提交最近取出的帧
            if(pendingFrame!=null) {
                // Same requeue as setRenderTarget; pendingFrame is never cleared, so each switch
                // adds the same frame again.
                synchronized (queueLock) {
                    frameQueue.add(pendingFrame);
                }
            }
        }
    }

    /**
     * 设置视频状态回调
     * 
     * @param cb 状态回调接口
     */
    public void setVedioStatusCallback(StatusCallback cb) { this.statusCallback = cb; }

    /**
     * 回调接口：解码器状态回调
     * 用于报告解码延迟、码率、帧标志等信息
     */
    public interface StatusCallback {


        /**
         * 解码延迟回调
         * 
         * @param averageDelay 平均延迟（毫秒）
         * @param frameCount 帧数
         */
        void onDelayReport(int averageDelay, int frameCount);

        /**
         * 视频流帧率回调
         * 
         * @param fps 帧率
         * @param bitrate 码率（kbps）
         */
        void onStreamRate(int fps, int bitrate);

        /**
         * 帧标志回调
         * 
         * @param flag 帧标志
         */
        void onFrameReceived(int flag);
    }
}
