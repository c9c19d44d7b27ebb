package com.ray.customkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import app.desktop.StandInOutput;

/**
 * A two-key scheme made, used, kept across a restart and pressed, with the real evraliaAll
 * stand-in printing what reaches the remote (CustomKeyScenario, run in a child JVM).
 */
public class CustomKeyNativeCallsTest {
    static String output;

    @BeforeClass
    public static void runScenario() throws Exception {
        output = StandInOutput.run(CustomKeyScenario.class);
    }

    /** The lines printed during one step of the scenario. */
    static List<String> lines(String step, String prefix) {
        return StandInOutput.stepLines(output, step, prefix);
    }

    @Test
    public void theSchemeIsSavedAndStillInUseAfterARestart() {
        assertTrue(output, output.contains("OK (1 test)"));
        assertEquals(List.of("Two keys 2"), lines("create", "saved "));
        // Its two keys and the menu key.
        assertEquals(List.of("Two keys 3"), lines("restart", "in use "));
    }

    @Test
    public void eachKeyPrintsItsKeyboardCall() {
        assertEquals(List.of("RayStreamSendKeyboard(true, false, false, false, false, 81, false, false, false)",
                "RayStreamSendKeyboard(false, false, false, false, false, 81, false, false, false)"),
                lines("press Q", "evraliaAll: "));
        assertEquals(List.of("RayStreamSendKeyboard(true, false, false, false, false, 69, false, false, false)",
                "RayStreamSendKeyboard(false, false, false, false, false, 69, false, false, false)"),
                lines("press E", "evraliaAll: "));
    }
}
