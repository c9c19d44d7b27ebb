package app.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/**
 * The keyboard panel and shortcut bar of the remote desktop screen: a virtual key, a DIY key and a
 * bar shortcut send their key events down and up; read from what the evraliaAll stand-in receives.
 */
public class KeyboardPanelTest {
    private static String output;

    @BeforeClass
    public static void runScenario() throws Exception {
        output = StandInOutput.run(KeyboardPanelScenario.class);
    }

    private static List<String> events(String step) {
        return ShortcutKeysTest.keyEvents(output, step);
    }

    @Test
    public void aVirtualKeyGoesDownAndUp() {
        assertTrue(output, output.contains("== end"));
        // A (0x41 = 65); then the virtual keyboard's Windows-key release, sent after every key.
        List<String> a = events("virtual key A");
        assertEquals(output, 3, a.size());
        assertTrue(a.get(0), a.get(0).matches("RayStreamSendKeyboard\\(true, false, false, false, false, 65, .*"));
        assertTrue(a.get(1), a.get(1).matches("RayStreamSendKeyboard\\(false, false, false, false, false, 65, .*"));
        assertTrue(a.get(2), a.get(2).matches("RayStreamSendKeyboard\\(false, false, false, false, false, 91, .*"));
    }

    @Test
    public void aVirtualModifierHoldsForOneKey() {
        List<String> ctrlC = events("virtual Ctrl then C");
        // Ctrl (VK 0x11 = 17) down with its flag, C down with the Ctrl flag, C up, Ctrl up.
        assertTrue(output, ctrlC.size() >= 4);
        assertTrue(ctrlC.get(0), ctrlC.get(0).matches("RayStreamSendKeyboard\\(true, false, true, false, false, \\d+, .*"));
        assertTrue(ctrlC.get(1), ctrlC.get(1).matches("RayStreamSendKeyboard\\(true, false, true, false, false, 67, .*"));
        assertTrue(ctrlC.get(2), ctrlC.get(2).matches("RayStreamSendKeyboard\\(false, false, false, false, false, 67, .*"));
        String ctrlDown = ctrlC.get(0).split(", ")[5];
        assertTrue(output, ctrlC.stream().skip(3).anyMatch(e ->
                e.startsWith("RayStreamSendKeyboard(false, ") && e.split(", ")[5].equals(ctrlDown)));

        // Shift tapped, then combo mode turned on: Shift goes up again on the remote.
        List<String> shift = events("virtual Shift then combo");
        assertTrue(output, shift.size() >= 2);
        assertTrue(shift.get(0), shift.get(0).matches("RayStreamSendKeyboard\\(true, true, false, false, false, \\d+, .*"));
        String shiftDown = shift.get(0).split(", ")[5];
        assertTrue(output, shift.stream().skip(1).anyMatch(e ->
                e.startsWith("RayStreamSendKeyboard(false, ") && e.split(", ")[5].equals(shiftDown)));
    }

    @Test
    public void aDiyKeySendsItsShortcut() {
        List<String> ctrlV = events("DIY key Ctrl+V");
        assertEquals(output, 2, ctrlV.size());
        assertTrue(ctrlV.get(0), ctrlV.get(0).matches("RayStreamSendKeyboard\\(true, false, true, false, false, 86, .*"));
        assertTrue(ctrlV.get(1), ctrlV.get(1).matches("RayStreamSendKeyboard\\(false, false, false, false, false, 86, .*"));
    }

    @Test
    public void aBarShortcutSendsItsKeys() {
        List<String> winD = events("shortcut bar Win+D");
        assertEquals(output, 4, winD.size());
        assertTrue(winD.get(0), winD.get(0).matches("RayStreamSendKeyboard\\(true, false, false, false, false, 91, .*"));
        assertTrue(winD.get(1), winD.get(1).matches("RayStreamSendKeyboard\\(true, false, false, false, false, 68, .*"));
        assertTrue(winD.get(2), winD.get(2).matches("RayStreamSendKeyboard\\(false, false, false, false, false, 91, .*"));
        assertTrue(winD.get(3), winD.get(3).matches("RayStreamSendKeyboard\\(false, false, false, false, false, 68, .*"));
    }
}
