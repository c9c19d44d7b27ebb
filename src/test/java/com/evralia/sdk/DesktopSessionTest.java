package com.evralia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import app.desktop.StandInOutput;

/**
 * Remote desktop sessions driven from the Dart side (DesktopScenario, run in a child JVM): its
 * checks pass, and the native calls that the evraliaAll stand-in printed show what went to the
 * remote.
 */
public class DesktopSessionTest {
    static String output;

    @BeforeClass
    public static void runScenario() throws Exception {
        output = StandInOutput.run(DesktopScenario.class);
    }

    /**
     * The native calls, and the calls to Dart, printed during one step of the scenario; the polls
     * of the connection panel's link monitor (delay and speed) are left out.
     */
    static List<String> calls(String step) {
        List<String> calls = new ArrayList<>();
        for (String line : StandInOutput.stepLines(output, step, "")) {
            if (line.startsWith("evraliaAll: ") && !line.startsWith("evraliaAll: getNetworkDelay()")
                    && !line.startsWith("evraliaAll: getNetworkSpeed()")) {
                calls.add(line.substring("evraliaAll: ".length()));
            } else if (line.startsWith("dart <- ")) {
                calls.add(line);
            }
        }
        return calls;
    }

    static String first(List<String> calls, String prefix) {
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                return call;
            }
        }
        throw new AssertionError(prefix + " not found in " + calls);
    }

    @Test
    public void scenarioChecksPass() {
        // The stand-in prints each poll of the link monitor: the failures JUnit listed are shown.
        int failures = output.indexOf("There w");
        assertTrue(failures < 0 ? "no summary" : output.substring(failures, Math.min(output.length(), failures + 3000)),
                output.contains("OK (8 tests)"));
    }

    @Test
    public void connectGoesThroughTheLocalProxy() {
        String start = first(calls("connect"), "startConnection(");
        // The gateway is the local proxy port, the auth address the stream port; the connect
        // map's default settings give 30 fps and 1000 kbps.
        assertTrue(start, start.startsWith("startConnection(gateway=\"127.0.0.1:7001\", auth=\"127.0.0.1:7000\""));
        assertTrue(start, start.contains("fps=30, bitrate=1000"));
    }

    @Test
    public void rateSettingsGoToTheRemote() {
        assertEquals(List.of("sendVideoSettings(60, 12000)"), calls("settings"));
    }

    @Test
    public void monitorSwitchSendsTheScreenFlags() {
        assertEquals("setVideoDataSwitch([1] 01, 1)", first(calls("monitor"), "setVideoDataSwitch("));
    }

    @Test
    public void localClipboardGoesToTheRemote() {
        String clip = first(calls("clipboard"), "sendClipText(");
        assertTrue(clip, clip.endsWith(", 5)"));
    }

    @Test
    public void dartsControlSwitchesGoToTheRemote() {
        // Voice off, mouse and keyboard on, clipboard on; the fourth is left as it was.
        assertEquals("setControlDataSwitch([1] 00, [1] 01, [1] 01, [0] \"\")",
                first(calls("control switch"), "setControlDataSwitch("));
    }

    @Test
    public void hostFocusRelayGoesToTheProxy() {
        List<String> calls = calls("focus relay");
        assertTrue(calls.toString(), calls.contains("setFocusRelay(26, true)") && calls.contains("dart <- sdnRouteChange"));
    }

    @Test
    public void aNewProxyPortOfThisSessionResetsTheGateway() {
        List<String> calls = calls("proxy port");
        assertEquals("RayStreamResetGateway(\"127.0.0.1:7002\")", first(calls, "RayStreamResetGateway("));
        assertEquals(calls.toString(), 1, calls.stream().filter(c -> c.startsWith("RayStreamResetGateway(")).count());
    }

    @Test
    public void manualDisconnectStopsTheStream() {
        assertTrue(calls("manual disconnect").contains("RayStreamStop()"));
    }

    @Test
    public void leavingReportsTheStatisticsToDart() {
        List<String> calls = calls("leave");
        assertTrue(calls.toString(), calls.contains("dart <- sumStatistics"));
        assertTrue(calls.toString(), calls.contains("dart <- closeRemote"));
    }

    @Test
    public void aGatewayWithoutPortFails() {
        List<String> calls = calls("connect without proxy port");
        assertTrue(first(calls, "startConnection(").startsWith("startConnection(gateway=\"127.0.0.1:0\""));
        assertTrue(calls.toString(), calls.contains("getFailReason() -> 1"));
    }
}
