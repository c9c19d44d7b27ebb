package app.desktop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a Robolectric scenario class in a child JVM and returns all that it printed. The evraliaAll
 * stand-in prints each call it receives from native code, so its lines are only seen from outside.
 */
public final class StandInOutput {
    private StandInOutput() {
    }

    /**
     * The lines printed during one step of a scenario (after its "== STEP" line, up to the next
     * step) that start with the prefix, without it.
     */
    public static List<String> stepLines(String output, String step, String prefix) {
        List<String> lines = new ArrayList<>();
        boolean in = false;
        for (String line : output.split("\n")) {
            if (line.startsWith("== ")) {
                in = line.equals("== " + step);
            } else if (in && line.startsWith(prefix)) {
                lines.add(line.substring(prefix.length()));
            }
        }
        return lines;
    }

    public static String run(Class<?> scenario) throws Exception {
        return output(start(null, "org.junit.runner.JUnitCore", scenario.getName()), 5);
    }

    /**
     * A child JVM on this one's class path and native library, running the class and arguments
     * given in the folder given (null: this one), its error output merged into its output.
     */
    public static Process start(File folder, String... mainAndArgs) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<>(List.of(java,
                "-cp", System.getProperty("java.class.path"),
                "-Djava.library.path=" + new File(System.getProperty("java.library.path")).getAbsolutePath(),
                "-Drobolectric.usePreinstrumentedJars=false"));
        command.addAll(List.of(mainAndArgs));
        return new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
    }

    /** All that the process printed, once it has ended (ended by force after the minutes given). */
    public static String output(Process process, int minutes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        if (!process.waitFor(minutes, TimeUnit.MINUTES)) {
            process.destroyForcibly();
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
