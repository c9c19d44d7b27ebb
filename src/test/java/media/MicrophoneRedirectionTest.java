package media;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.module.qjdesktop.nvstream.jni.QdpBigger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.AudioRecorder;
import app.stream.ConnectJniUtil;
import start.MediaDevices;
import video.codec.RealSleepSystemClock;

/** Microphone redirection keeps one recorder at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = RealSleepSystemClock.class)
public class MicrophoneRedirectionTest {

    @After
    public void tearDown() {
        ConnectJniUtil.stopAudio();
    }

    @Test
    public void oneRecorderAtATime() {
        MediaDevices.install();
        QdpBigger.startRecordAudio();
        AudioRecorder recorder = ConnectJniUtil.audioRecorder;
        QdpBigger.startRecordAudio();
        assertSame("a second request keeps the running recorder", recorder, ConnectJniUtil.audioRecorder);
        QdpBigger.stopRecordAudio();
        assertNull(ConnectJniUtil.audioRecorder);
    }
}
