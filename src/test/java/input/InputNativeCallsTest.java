package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import app.desktop.StandInOutput;

/**
 * Each input on the stream ends in the native call that carries it to the remote, as the
 * evraliaAll stand-in prints it (InputScenario, run in a child JVM).
 */
public class InputNativeCallsTest {
    static String output;
    static String keyboardOutput;
    static String sessionOutput;

    @BeforeClass
    public static void runScenario() throws Exception {
        output = StandInOutput.run(InputScenario.class);
        keyboardOutput = StandInOutput.run(DesktopKeysScenario.class);
        sessionOutput = StandInOutput.run(StreamSessionScenario.class);
    }

    static List<String> calls(String step) {
        return calls(output, step);
    }

    /** The calls that the stand-in printed during one step of a scenario. */
    static List<String> calls(String output, String step) {
        return StandInOutput.stepLines(output, step, "evraliaAll: ");
    }

    @Test
    public void scenarioRanToTheEnd() {
        assertTrue(output, output.contains("== end"));
        assertTrue(output, output.contains("OK (1 test)"));
    }

    @Test
    public void tapIsALeftClickWhereTouched() {
        assertEquals(List.of("RayStreamSendMouseMove(300, 200, 0, 0, 0, 1)", "RayStreamSendMouseButton(true, 1)",
                "RayStreamSendMouseMove(300, 200, 0, 0, 0, 1)", "RayStreamSendMouseButton(false, 1)"), calls("tap"));
    }

    @Test
    public void dragMovesTheMouse() {
        // 50 px at touch speed 0.8 from the tap's point; the step is scaled by the cursor scale 2.
        assertEquals(List.of("RayStreamSendMouseMove(340, 200, 80, 0, 0, 1)"), calls("drag"));
    }

    @Test
    public void unifiedDragIsScaledByTheCursorScale() {
        // 40 px of 1920 is 683 in 0..32767, times the cursor scale 1.5.
        List<String> calls = calls("drag in unified coordinates");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("RayStreamSendNormalizationMouseMove("));
        assertTrue(calls.get(0), calls.get(0).endsWith(", 1024, 0, 0, 1)"));
    }

    @Test
    public void twoFingerScrollTurnsTheWheel() {
        // Fingers up scroll the page down, fingers down scroll it up: wheel steps of either sign.
        assertEquals(List.of("RayStreamSendMouseWheel(-1)"), calls("two-finger scroll"));
        assertEquals(List.of("RayStreamSendMouseWheel(1)"), calls("two-finger scroll down"));
    }

    @Test
    public void mouseWheelTurnsTheWheel() {
        assertEquals(List.of("RayStreamSendMouseWheel(-1)"), calls("mouse wheel"));
    }

    @Test
    public void touchBeforeTheViewIsReadySendsNothing() {
        assertEquals(List.of(), calls("touch before ready"));
    }

    @Test
    public void onScreenKeySendsItsKey() {
        assertEquals(List.of("RayStreamSendKeyboard(true, false, false, false, false, 65, false, false, false)",
                "RayStreamSendKeyboard(false, false, false, false, false, 65, false, false, false)"), calls("on-screen key"));
    }

    @Test
    public void windowsMultitouchSendsTouchPoints() {
        assertEquals(List.of("winTouch(false, 1, {0 1 300 150 10 10})", "winTouch(false, 1, {1 1 300 150 10 10})",
                "winTouch(false, 1, {2 1 300 150 10 10})"), calls("multitouch"));
        assertEquals(List.of("winTouch(false, 1, {0 1 0 0 10 10})", "winTouch(false, 1, {1 1 1279 719 10 10})",
                "winTouch(false, 1, {2 1 1279 719 10 10})"), calls("multitouch beside the frame"));
    }

    @Test
    public void gamepadButtonSendsThePadState() {
        assertEquals(List.of("sendGamePadEvent(0, 4096, 0, 0, 0, 0, 0, 0)", "sendGamePadEvent(0, 0, 0, 0, 0, 0, 0, 0)"),
                calls("gamepad button"));
    }

    @Test
    public void hardwareKeySendsItsCodeWithShift() {
        assertEquals(List.of("RayStreamSendKeyboard(true, true, false, false, false, 65, false, false, false)",
                "RayStreamSendKeyboard(false, true, false, false, false, 65, false, false, false)"), calls("hardware key"));
    }

    @Test
    public void unmappedKeySendsNothing() {
        assertEquals(List.of(), calls("unmapped key"));
    }

    @Test
    public void macRemoteGetsTheMacCode() {
        assertEquals(List.of("RayStreamSendMacKeyboard(true, false, false, false, false, false, false, false, false, 36)"),
                calls("mac key"));
    }

    @Test
    public void desktopScreenScenarioRanToTheEnd() {
        // Its checks of the multi-touch overlay passed too.
        assertTrue(keyboardOutput, keyboardOutput.contains("== end"));
        assertTrue(keyboardOutput, keyboardOutput.contains("OK (1 test)"));
    }

    @Test
    public void softKeyboardTextGoesAsText() {
        assertEquals(List.of("sendTextData([2] \"hi\", 2)"), calls(keyboardOutput, "typed text"));
    }

    /** Down and up of one key, whatever the lock states sent with it. */
    static void assertKeyPress(int code, List<String> calls) {
        assertEquals(calls.toString(), 2, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("RayStreamSendKeyboard(true, false, false, false, false, " + code + ","));
        assertTrue(calls.get(1), calls.get(1).startsWith("RayStreamSendKeyboard(false, false, false, false, false, " + code + ","));
    }

    @Test
    public void softKeyboardActionButtonIsEnter() {
        assertKeyPress(13, calls(keyboardOutput, "soft Enter"));
    }

    @Test
    public void softKeyboardDeleteIsBackspace() {
        assertKeyPress(8, calls(keyboardOutput, "soft Delete"));
    }

    @Test
    public void androidNavigationButtonsPressTheirKeys() {
        assertEquals(List.of("mobileSendKeyboard(3, 0, 0)", "mobileSendKeyboard(3, 1, 0)"),
                calls(keyboardOutput, "android home"));
        assertEquals(List.of("mobileSendKeyboard(4, 0, 0)", "mobileSendKeyboard(4, 1, 0)"),
                calls(keyboardOutput, "android back"));
    }

    @Test
    public void inASessionTheScreenIsATouchpad() {
        assertTrue(sessionOutput, sessionOutput.contains("== end"));
        assertTrue(sessionOutput, sessionOutput.contains("OK (1 test)"));
        // The stream is 1280x720 under a 640x360 view: an 80 px step is 160 px on the remote.
        assertEquals(List.of("RayStreamSendMouseMove(160, 0, 320, 0, 0, 0)"), calls(sessionOutput, "session drag"));
        assertEquals(List.of("RayStreamSendMouseMove(160, 0, 0, 0, 0, 0)", "RayStreamSendMouseButton(true, 1)",
                "RayStreamSendMouseMove(160, 0, 0, 0, 0, 0)", "RayStreamSendMouseButton(false, 1)"),
                calls(sessionOutput, "session tap"));
        assertKeyPress(65, calls(sessionOutput, "session key"));
    }
}
