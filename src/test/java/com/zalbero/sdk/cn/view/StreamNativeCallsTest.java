package com.zalbero.sdk.cn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import app.desktop.StandInOutput;

/**
 * What a stream view sends to the remote, as the evraliaAll stand-in prints it (StreamScenario,
 * run in a child JVM).
 */
public class StreamNativeCallsTest {
    static String output;

    @BeforeClass
    public static void runScenario() throws Exception {
        output = StandInOutput.run(StreamScenario.class);
    }

    static List<String> calls(String step) {
        return StandInOutput.stepLines(output, step, "evraliaAll: ");
    }

    static String first(List<String> calls, String method) {
        for (String call : calls) {
            if (call.startsWith(method + "(")) {
                return call;
            }
        }
        throw new AssertionError(method + " not called: " + calls);
    }

    @Test
    public void scenarioRanToTheEnd() {
        assertTrue(output, output.contains("== end"));
        assertTrue(output, output.contains("OK (1 test)"));
    }

    @Test
    public void connectsThroughTheGatewayWithTheSessionSettings() {
        String start = first(calls("connect"), "startConnection");
        assertTrue(start, start.startsWith("startConnection(gateway=\"127.0.0.1:7001\", auth=\"127.0.0.1:7000\""));
        assertTrue(start, start.contains("fps=30, bitrate=8000"));
        // Audio asked for: two channels.
        assertTrue(start, start.contains("audioCount=2"));
    }

    @Test
    public void settingsGoToTheRemote() {
        assertEquals(List.of("sendVideoSettings(60, 12000)", "setVedioBitrateRange(2000, 12000)"), calls("settings"));
    }

    @Test
    public void clipboardTextGoesToTheRemote() {
        List<String> calls = calls("clipboard");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("sendClipText(") && calls.get(0).endsWith(", 5)"));
    }

    @Test
    public void destroyStopsTheStream() {
        assertTrue(calls("destroy").contains("RayStreamStop()"));
    }
}
