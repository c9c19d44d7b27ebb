package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import app.desktop.StandInOutput;

/**
 * The program's start as a user drives it (ProgramHost in a child JVM, fed a script on stdin, in a
 * folder of its own so that it keeps no preferences here): a session whose stream goes on, the
 * remote's clipboard, link, cursor and rumble, the phone's clipboard and battery, and a pinch that
 * zooms the stream, which a drag then pans.
 */
public class ProgramHostTest {
    static final String SCRIPT = String.join("\n",
            ":battery 57 charging",
            ":wait 1200",
            "connectRemoteDesktop {\"peerDeviceCode\":\"D100\",\"sdnId\":\"1a\",\"proPort\":7000,\"localProxyPort\":7001,"
                    + "\"token\":\"t0\",\"serverEnv\":\"test\",\"handle\":5,\"typeIndex\":0,\"permissions\":\"{}\","
                    + "\"userConnectSettings\":\"{}\"}",
            ":wait 3000",
            ":remote clip Hello remote",
            ":remote url https://example.org/x",
            // A touch shows the cursor, which is hidden until then.
            ":touch 40,280 ; 40,280",
            ":screen",
            ":remote cursor 100 200",
            ":pad BUTTON_A",
            ":remote rumble 0 200 100",
            ":clip Hello phone",
            ":wait 3000",
            // The connection's stats (a touch on the stream closes them).
            ":tap sample_layout",
            ":screen",
            // Touch mode (interactionMode 0 by default): a pinch left of the stats zooms the stream
            // (and closes them), a drag pans it, a tap clicks it.
            ":touch 80,140 80,180 ; 80,120 80,200 ; 80,100 80,220 ; 80,80 80,240 ; 80,60 80,260 ; 80,40 80,280 ; 80,20 80,300 ; 80,20 80,300",
            ":screen",
            ":touch 90,250 ; 70,240 ; 50,230 ; 30,220",
            ":screen",
            ":touch 100,100 ; 100,100",
            "");
    static String output;
    static int exit;

    @BeforeClass
    public static void runProgram() throws Exception {
        File folder = Files.createTempDirectory("program-host").toFile();
        Process process = StandInOutput.start(folder, "start.ProgramHost");
        try (OutputStream in = process.getOutputStream()) {
            in.write(SCRIPT.getBytes(StandardCharsets.UTF_8));
        }
        output = StandInOutput.output(process, 3);
        exit = process.exitValue();
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    static List<String> lines() {
        return List.of(output.split("\n"));
    }

    /** The n-th screen printed (from 0): its lines. */
    static List<String> screen(int n) {
        List<String> screen = new ArrayList<>();
        int seen = -1;
        for (String line : lines()) {
            if (line.startsWith("screen ")) {
                seen++;
            } else if (seen == n && !line.startsWith(" ") && !line.startsWith("window")) {
                break;
            }
            if (seen == n) {
                screen.add(line);
            }
        }
        return screen;
    }

    static final Pattern BOUNDS = Pattern.compile("\\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)]");

    /** The bounds (x, y, width, height) of the touch view, or of the first view in it that matches. */
    static int[] bounds(List<String> screen, String view) {
        int indent = -1;
        for (String line : screen) {
            int at = line.length() - line.stripLeading().length();
            if (indent < 0 && line.contains("TouchEventView #touchEventView")) {
                indent = at;
            } else if (indent >= 0 && at <= indent) {
                break;
            }
            if (indent >= 0 && (view.equals("TouchEventView") || line.trim().startsWith(view + " "))) {
                return bounds(line);
            }
        }
        throw new AssertionError(view + " not shown in the touch view: " + String.join("\n", screen));
    }

    /** The bounds of the view with the id given. */
    static int[] boundsOf(List<String> screen, String id) {
        return bounds(screen.stream().filter(line -> line.contains(" #" + id + " ")).findFirst()
                .orElseThrow(() -> new AssertionError(id + " not shown: " + String.join("\n", screen))));
    }

    static int[] bounds(String line) {
        Matcher m = BOUNDS.matcher(line);
        assertTrue(line, m.find());
        return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))};
    }

    @Test
    public void theProgramRunsToItsEnd() {
        assertEquals(output, 0, exit);
        assertTrue(output, lines().contains("end"));
        assertTrue(output, lines().stream().noneMatch(line -> line.startsWith("error: ")));
    }

    @Test
    public void theStreamGoesOnAndItsRateIsShown() {
        Matcher rate = Pattern.compile("#details_frame_data \"(\\d+)FPS\"").matcher(String.join("\n", screen(1)));
        assertTrue(String.join("\n", screen(1)), rate.find());
        assertTrue(rate.group(), Integer.parseInt(rate.group(1)) > 0);
        assertTrue(output, !output.contains("reportConnectionFailure"));
    }

    @Test
    public void theRemotesClipboardLandsOnThePhones() {
        assertTrue(output, lines().contains("clipboard \"Hello remote\""));
    }

    @Test
    public void theRemotesLinkOpens() {
        assertTrue(output, lines().stream().anyMatch(line -> line.startsWith("started outside the app: Intent { act=android.intent.action.VIEW")
                && line.endsWith(" https://example.org/x")));
    }

    @Test
    public void theRemotesPointerMovesTheCursorShown() {
        int[] view = bounds(screen(1), "TouchEventView");
        int[] before = bounds(screen(0), "ImageView");
        int[] after = bounds(screen(1), "ImageView");
        // 100, 200 of the remote's 1280x720 screen, which the stream shows over the whole view.
        assertTrue(before[0] + "," + before[1], before[0] != after[0] || before[1] != after[1]);
        assertEquals(100f * view[2] / 1280, after[0] - view[0], 2f);
        assertEquals(200f * view[3] / 720, after[1] - view[1], 2f);
    }

    @Test
    public void aPinchZoomsTheStreamInItsShapeAndADragPansItAtThatSize() {
        int[] before = boundsOf(screen(1), "rlSurfaceView");
        int[] zoomed = boundsOf(screen(2), "rlSurfaceView");
        int[] panned = boundsOf(screen(3), "rlSurfaceView");
        assertTrue(zoomed[2] + "x" + zoomed[3], zoomed[2] > before[2]);
        assertEquals((float) before[2] / before[3], (float) zoomed[2] / zoomed[3], 0.01f);
        assertEquals(zoomed[2], panned[2]);
        assertEquals(zoomed[3], panned[3]);
        assertTrue(panned[0] + "," + panned[1], panned[0] < zoomed[0] && panned[1] < zoomed[1]);
        // The tap at 100,100 clicks the remote point drawn under it (to a pixel of the stream unzoomed).
        Matcher move = Pattern.compile("RayStreamSendNormalizationMouseMove\\((\\d+), (\\d+),").matcher(output);
        int x = -1, y = -1;
        while (move.find()) {
            x = Integer.parseInt(move.group(1));
            y = Integer.parseInt(move.group(2));
        }
        assertEquals(65535f * (100 - panned[0]) / panned[2], x, 65535f / before[2]);
        assertEquals(65535f * (100 - panned[1]) / panned[3], y, 65535f / before[3]);
    }

    @Test
    public void aRumbleOnTheRemoteVibratesThePad() {
        assertTrue(output, lines().contains("vibrate Gamepad: motor 1 at 100/255 for 60000 ms, motor 2 at 200/255 for 60000 ms"));
    }

    @Test
    public void textCopiedOnThePhoneGoesToTheRemote() {
        assertTrue(output, lines().contains("clipboard \"Hello phone\""));
        assertTrue(output, lines().contains("evraliaAll: sendClipText([11] \"Hello phone\", 11)"));
    }

    @Test
    public void theBatteryIsReportedToDart() {
        assertTrue(output, lines().contains("dart <- battery {\"level\":57,\"isCharging\":true}"));
        assertTrue(output, !output.contains("dart <- battery {\"level\":-1"));
    }
}
