package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.desktop.StandInOutput;

/**
 * Microphone and camera redirection in a stream session (MediaScenario, run in a child JVM): the
 * remote's requests reach the recorder and the camera, and the audio and video they give go back
 * through the native side, as the evraliaAll stand-in prints it.
 */
public class MediaRedirectionTest {
    static String output;

    @BeforeClass
    public static void runScenario() throws Exception {
        output = StandInOutput.run(MediaScenario.class);
    }

    /** The native calls printed during one step of the scenario. */
    static List<String> calls(String step, String prefix) {
        List<String> calls = new ArrayList<>(StandInOutput.stepLines(output, step, "evraliaAll: "));
        calls.removeIf(call -> !call.startsWith(prefix));
        return calls;
    }

    @Test
    public void scenarioRanToTheEnd() {
        assertTrue(output, output.contains("== end"));
        assertTrue(output, output.contains("OK (1 test)"));
        assertTrue(output, !output.contains("Exception in thread"));
    }

    @Test
    public void recordRequestSendsTheMicrophonesAudio() {
        List<String> sent = calls("microphone", "sendAudioData(");
        assertTrue(output, sent.size() >= 5);
        // 5 ms of 48 kHz 16-bit stereo a packet; the tone starts at 0.
        assertTrue(sent.get(0), sent.get(0).startsWith("sendAudioData(960, [960] 0000"));
        assertEquals(List.of(), calls("camera", "sendAudioData("));
    }

    @Test
    public void cameraRequestSendsEncodedFrames() {
        List<String> sent = calls("camera", "sendVedioData(");
        assertTrue(output, sent.size() >= 3);
        // Each frame the camera filled goes out as one H.264 access unit.
        assertTrue(sent.get(0), sent.get(0).startsWith("sendVedioData(64, [64] 0000000165"));
        assertEquals(List.of(), calls("end", "sendVedioData("));
    }
}
