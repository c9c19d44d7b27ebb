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
 * remote's clipboard, link, cursor and rumble, and the phone's clipboard and battery.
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
                Matcher m = BOUNDS.matcher(line);
                assertTrue(line, m.find());
                return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                        Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))};
            }
        }
        throw new AssertionError(view + " not shown in the touch view: " + String.join("\n", screen));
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
