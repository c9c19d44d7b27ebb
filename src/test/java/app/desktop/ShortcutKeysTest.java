package app.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A shortcut sends its keys down, then up, with the modifiers as flags; read from what the
 * evraliaAll stand-in receives.
 */
public class ShortcutKeysTest {
    private static String output;

    @BeforeClass
    public static void runScenario() throws Exception {
        output = StandInOutput.run(ShortcutKeyScenario.class);
    }

    /** The key events that the stand-in printed during one step of the scenario. */
    static List<String> keyEvents(String output, String step) {
        List<String> events = new ArrayList<>(StandInOutput.stepLines(output, step, "evraliaAll: "));
        events.removeIf(event -> !event.startsWith("RayStreamSend"));
        return events;
    }

    @Test
    public void aLatchedModifierIsReleasedAfterTheNextKey() {
        assertTrue(output, output.contains("== end"));
        List<String> shifted = keyEvents(output, "latched Shift then A");
        assertEquals(output, 4, shifted.size());
        // Shift down with its flag, A down and up, then Shift up.
        assertTrue(shifted.get(0), shifted.get(0).matches("RayStreamSendKeyboard\\(true, true, false, false, false, \\d+, .*"));
        assertEquals("RayStreamSendKeyboard(true, false, false, false, false, 65, false, false, false)", shifted.get(1));
        assertEquals("RayStreamSendKeyboard(false, false, false, false, false, 65, false, false, false)", shifted.get(2));
        String shift = shifted.get(0).split(", ")[5];
        assertTrue(shifted.get(3), shifted.get(3).startsWith("RayStreamSendKeyboard(false, ")
                && shifted.get(3).split(", ")[5].equals(shift));
    }

    @Test
    public void keysGoDownInTheirOrderThenUp() {
        // Win is a key of its own (0x5B = 91); Shift is the shift flag of both key-downs.
        assertEquals(output, List.of(
                "RayStreamSendKeyboard(true, true, false, false, false, 91, false, false, false)",
                "RayStreamSendKeyboard(true, true, false, false, false, 83, false, false, false)",
                "RayStreamSendKeyboard(false, false, false, false, false, 91, false, false, false)",
                "RayStreamSendKeyboard(false, false, false, false, false, 83, false, false, false)"),
                keyEvents(output, "shortcut Win+Shift+S"));
    }
}
