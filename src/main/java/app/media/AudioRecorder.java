package app.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.log.Logger;
import app.stream.ConnectJniUtil;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

public class AudioRecorder {
    public final Object stateLock = new Object();
    public final Object bufferLock = new Object();
    public AudioRecord recorder;
    public BufferedOutputStream outputStream;
    public Thread recordThread;
    public boolean isRecording = false;
    public boolean isIdle = true;
    public final List buffers = new ArrayList<>();
    private static int SAMPLE_RATE = 48000;
    public static int bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
    );

    public void start()
    {
        startRecording(MediaRecorder.AudioSource.MIC,SAMPLE_RATE,AudioFormat.CHANNEL_IN_STEREO,AudioFormat.ENCODING_PCM_16BIT);
    }

    public void startRecording(int source, int sampleRate, int channels, int encoding) {
        // Check-and-set under stateLock lets only one caller start; later calls return at once
        // until stopRecording clears the flag.
        synchronized (stateLock) {
            if (isRecording) return;
            isRecording = true;
            isIdle = false;
        }
        // Reads are 960 bytes, which at 48000 Hz stereo 16-bit (4 bytes per frame) is 240 frames,
        // or 5 ms; the recorder's own buffer is at least the platform's minimum, or it fails to
        // initialise.
        int recordBufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT), 960);
        bufferSize = 960;
        Logger.info("[音频]", "bufferSize="+bufferSize);
        try {
            // The source argument is not used; VOICE_COMMUNICATION is tried first.
            recorder = new AudioRecord(
                    MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    sampleRate,
                    channels,
                    encoding,
                    recordBufferSize
            );
            final AcousticEchoCanceler cancel = AcousticEchoCanceler.create(recorder.getAudioSessionId());
            // A null canceler keeps the VOICE_COMMUNICATION recorder. Only a canceler that exists
            // but reports disabled causes a reopen with MIC.
            if(cancel!=null && !cancel.getEnabled() ) {
                Logger.info("[音频]","===== AcousticEchoCanceler false ===== ");
                recorder.release();
                recorder = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        sampleRate,
                        channels,
                        encoding,
                        recordBufferSize
                );
                cancel.release();
            }
            recorder.startRecording();
            Logger.info("[音频]", "开始录音");
            recordThread = new Thread(new SendLoop());
            recordThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[音频]", "初始化录音失败：" + e.getMessage());
        }
        MouseVisibilityConfig.micRunning=true;
    }
    /**
     * 停止录音
     */
    public void stopRecording() {
        Logger.info("[音频]", "stop 录音 start   isStartRecord=" + isRecording);
        // Clearing the flag under the lock makes a second call, including the one from SendLoop on
        // exit, return early.
        synchronized (stateLock) {
            if (!isRecording) {
                Logger.info("[音频]", "stop 录音已停止 end");
                return;
            }
            isRecording = false;
        }
        MouseVisibilityConfig.micRunning=false;
        if (recordThread != null) {
            // Interrupting and nulling the field both make the SendLoop condition false.
            recordThread.interrupt();
            recordThread = null;
        }
        if (recorder != null) {
            // Stop and release sit in separate try blocks, so a failing stop still releases the
            // recorder.
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (bufferLock) {
            buffers.clear();
        }
        // isIdle turns true only after the recorder is released and buffers are cleared.
        synchronized (stateLock) {
            isIdle = true;
        }
        Logger.info("[音频]", "stop 录音 end");
    }

    public class SendLoop implements Runnable {

        @Override
        public void run() {
            Logger.info("[音频]", "开始发送录音数据");
            Logger.info("[音频]", "audio：bufferSize="+bufferSize);
            byte[] pkg;
            // Any of these four conditions ending the loop stops sending.
            while (recordThread != null && !recordThread.isInterrupted() && !isIdle && isRecording) {
                // A fresh array per read means no array is reused across sends.
                pkg = new byte[bufferSize];
                int size = recorder.read(pkg, 0, bufferSize);
                if (size > 0) {
                    if (outputStream != null) {
                        try {
                            outputStream.write(pkg, 0, pkg.length);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ConnectJniUtil.sendAudioData(pkg.length, pkg);
                }else {
                    // A zero or negative read (an error code) waits 1 ms and retries.
                    SystemClock.sleep(1);
                }
            }
            Logger.info("[音频]", "停止发送录音数据");
            stopRecording();
        }
    }
}
