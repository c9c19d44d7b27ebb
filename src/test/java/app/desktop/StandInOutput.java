package app.desktop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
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
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java,
                "-cp", System.getProperty("java.class.path"),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-Drobolectric.usePreinstrumentedJars=false",
                "org.junit.runner.JUnitCore", scenario.getName());
        builder.redirectErrorStream(true);
        Process process = builder.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        if (!process.waitFor(5, TimeUnit.MINUTES)) {
            process.destroyForcibly();
        }
        return out.toString();
    }
}
