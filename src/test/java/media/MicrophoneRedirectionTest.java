package media;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.AudioRecorder;
import app.stream.ConnectJniUtil;
import start.MediaDevices;
import video.codec.RealSleepSystemClock;

/** The rules microphone redirection rests on: the app's consent, and one recorder at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = RealSleepSystemClock.class)
public class MicrophoneRedirectionTest {

    @After
    public void tearDown() {
        ConnectJniUtil.stopAudio();
        AppConfig.audioRecordEnabled = false;
    }

    @Test
    public void recordRequestRecordsOnlyWithTheAppsConsentAndOnce() {
        MediaDevices.install();
        AppConfig.audioRecordEnabled = false;
        QdpBigger.startRecordAudio();
        assertNull(ConnectJniUtil.audioRecorder);

        AppConfig.audioRecordEnabled = true;
        QdpBigger.startRecordAudio();
        AudioRecorder recorder = ConnectJniUtil.audioRecorder;
        QdpBigger.startRecordAudio();
        assertSame("a second request keeps the running recorder", recorder, ConnectJniUtil.audioRecorder);
        QdpBigger.stopRecordAudio();
        assertNull(ConnectJniUtil.audioRecorder);
    }
}
