/*
 * Plays 16-bit stereo PCM at 48 kHz through an Android AudioTrack that is fed from a queue. setup
 * builds and plays the track, trying up to four buffer and latency settings, and then starts a
 * playback thread. write copies each incoming buffer onto the queue, and the thread takes buffers
 * off the head and writes them to the track. queueLock guards the queue and trackLock guards the
 * track, so cleanup cannot release the track during a write. stop only ends the thread, while
 * cleanup also releases the track.
 */
package app.stream;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import app.log.Logger;
import com.zalbero.sdk.cn.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class AndroidAudioRenderer implements AudioRenderer {
    /**
     * Guards queue; write and the playback thread hold it only for a short add, remove or clear.
     */
    public final Object queueLock = new Object();
    /**
     * Guards track: creating it, releasing it and each write to it all happen under this lock.
     */
    public final Object trackLock = new Object();
    public volatile AudioTrack track;
    public final String tag = "AndroidAudioRenderer";
    /**
     * Null means no playback: write drops buffers, and the thread loop exits once this no longer
     * refers to that thread.
     */
    public Thread playbackThread;
    /**
     * FIFO of copied PCM buffers; the playback thread removes entries from the head.
     */
    public final List<byte[]> queue = new ArrayList<>();
    /**
     * Backlog limit, counted in buffers; it stays zero until the first write computes it.
     */
    public int queueLimit = 0;

    @Override
    public void write(byte[] buf) {
        // Audio is dropped rather than queued when no playback thread runs or the global sound
        // switch is off.
        if (playbackThread == null || !AppConfig.soundOn)
            return;
        // 192000 bytes is one second of 48 kHz stereo 16-bit PCM, so the limit is half a second of
        // buffers; e.g. 3840-byte buffers give 192000 / 3840 / 2 = 25. It is computed once from
        // the first buffer seen, or again on each call if it came out as 0 for buffers over 96000
        // bytes.
        if (queueLimit == 0)
            queueLimit = 192000 / buf.length / 2;
        synchronized (queueLock) {
            // Once the backlog passes the limit, the whole queue is discarded rather than just the
            // oldest entry, so playback jumps forward instead of lagging further.
            if (queue.size() > queueLimit) {
                queue.clear();
            }
        }
        // Copies the buffer so that a caller reusing it cannot change audio that is already
        // queued.
        byte[] data = new byte[buf.length];
        System.arraycopy(buf, 0, data, 0, buf.length);
        synchronized (queueLock) {
            queue.add(data);
        }
    }

    @Override
    public int setup(int audioConfiguration) {
        Logger.info(tag, "---- setup start----");
        synchronized (trackLock) {
            // An existing track is reported as success without starting a thread.
            if (track != null) {
                Logger.info(tag, "---- setup end track已存在----");
                return 0;
            }
        }
        Logger.info(tag, "---- setup:- 初始化---");
        // Each pass tries one configuration and breaks on the first one that builds, plays and
        // starts its thread; a failed pass releases any partial track so the next pass starts
        // clean.
        for (int i = 0; i < 4; i++) {
            boolean needsLowLatency;
            int smallestBuffer;

            // The first two passes try a low latency output, the last two fall back to a normal output
            switch (i) {
                case 0:
                case 1:
                    smallestBuffer = 1920;
                    needsLowLatency = true;
                    break;
                case 2:
                case 3:
                    smallestBuffer = 1920;
                    needsLowLatency = false;
                    break;
                default:
                    throw new IllegalStateException();
            }

            // The second and fourth passes use a buffer sized from the device minimum
            switch (i) {
                case 0:
                case 2:
                    break;
                case 1:
                case 3:
                    // The device minimum is floored at 1920 bytes and then rounded up to whole
                    // 960-byte chunks, which is 5 ms at this format; e.g. a minimum of 3528 gives
                    // (3528 + 959) / 960 * 960 = 3840, while 1920 stays 1920.
                    smallestBuffer = Math.max(AudioTrack.getMinBufferSize(48000,
                                    AudioFormat.CHANNEL_OUT_STEREO,
                                    AudioFormat.ENCODING_PCM_16BIT),
                            1920);
                    Logger.info(tag, "bufferSize1: " + smallestBuffer + " lowLatency=" + needsLowLatency);
                    // Round to the next multiple of 960
                    smallestBuffer = (smallestBuffer + 959) / 960 * 960;
                    Logger.info(tag, "bufferSize2: " + smallestBuffer);
                    break;
                default:
                    throw new IllegalStateException();
            }

            // A low latency output is only tried when the native output rate is 48 kHz
            if (AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC) == 48000 ||
                    !needsLowLatency) {
                try {
                    synchronized (trackLock) {
                        if (track == null) {
                            track = createAudioTrack(AudioFormat.CHANNEL_OUT_STEREO, smallestBuffer, needsLowLatency);
                            track.play();
                        }
                    }
                    // Runs even if another caller had already set track; startPlaybackThread does
                    // nothing when a thread exists.
                    startPlaybackThread();

                    Logger.info(tag, "Audio track configuration: " + smallestBuffer + " " + needsLowLatency);

                    break;
                } catch (Exception e) {
                    // Any exception from building, playing or starting the thread lands here, and
                    // the loop moves on to the next pass.
                    e.printStackTrace();
                    Logger.error(tag, "exception: " + e.getMessage());
                    // Clean up after ourselves
                    synchronized (trackLock) {
                        try {
                            if (track != null) {
                                track.release();
                                track = null;
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }


        // A null track after all passes means every attempted configuration failed.
        synchronized (trackLock) {
            if (track == null) {
                Logger.info(tag, "---- setup end -2----");
                // We failed to create a result
                return -2;
            } else {
                Logger.info(tag, "---- setup end 0----");
                return 0;
            }
        }


    }

    /**
     * Playback already begins in setup, which plays the track and starts the thread.
     */
    @Override
    public void start() {


    }

    @Override
    public void stop() {
        // Interrupts the thread and drops queued audio but keeps the track. Until a new thread is
        // started, write discards everything because playbackThread is null.
        if (playbackThread != null) {
            playbackThread.interrupt();
            playbackThread = null;
        }
        synchronized (queueLock) {
            queue.clear();
        }
    }

    @Override
    public void cleanup() {
        Logger.info(tag, " cleanup start ");
        // The thread is detached before the track is released, so its loop stops after the current
        // buffer; a write it may be in holds trackLock, which cleanup waits for below.
        if (playbackThread != null) {
            playbackThread.interrupt();
            playbackThread = null;
        }

        synchronized (queueLock) {
            queue.clear();
        }
        synchronized (trackLock) {
            if (track != null) {
                try {
                    // pause, flush and release each have their own try, so a failure in one does
                    // not skip the rest, and track is nulled even if release threw.
                    track.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    track.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    track.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            track = null;
        }
        Logger.info(tag, " cleanup end ");
    }

    /**
     * 创建AudioTrack
     */
    public final AudioTrack createAudioTrack(int channelConfiguration, int minBufferSize, boolean needsLowLatency) {
        // Builds a streaming 48 kHz 16-bit track with game usage. minBufferSize becomes the buffer
        // size in bytes, and low-latency performance mode is requested only when needsLowLatency
        // is set.
        AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder().
                setUsage(AudioAttributes.USAGE_GAME);
        AudioFormat format = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).
                setSampleRate(48000).
                setChannelMask(channelConfiguration).
                build();
        AudioTrack.Builder trackBuilder = new AudioTrack.Builder().setAudioFormat(format).
                setAudioAttributes(attributesBuilder.build()).
                setTransferMode(AudioTrack.MODE_STREAM).
                setBufferSizeInBytes(minBufferSize);

        if (needsLowLatency) {
            trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
        }
        return trackBuilder.build();
    }

    /**
     * 开启播放数据的线程
     */
    public final void startPlaybackThread() {


        // Only one thread is started; a second call while one exists does nothing.
        if (playbackThread == null) {
            playbackThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The loop ends once stop or cleanup clears playbackThread, or once the
                        // thread is interrupted.
                        while (playbackThread == Thread.currentThread() && !Thread.currentThread().isInterrupted()) {
                            // While sound is off, queued buffers are kept and the thread polls
                            // every millisecond.
                            if (!AppConfig.soundOn) {
                                SystemClock.sleep(1);
                                continue;
                            }

                            if (queue.size() > 0) {
                                byte[] samples = null;
                                // The size is checked again under the lock because the queue may
                                // be cleared between the first check and the removal.
                                synchronized (queueLock) {
                                    if (queue.size() > 0)
                                        samples = queue.remove(0);
                                }
                                // Writing under trackLock keeps cleanup from releasing the track
                                // mid-write. AudioTrack.write in stream mode can block until the
                                // track has room, which paces this loop to the playback rate.
                                synchronized (trackLock) {
                                    if (samples != null && track != null)
                                        track.write(samples, 0, samples.length);
                                }
                            } else {
                                SystemClock.sleep(1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            playbackThread.start();
        }
    }


}
