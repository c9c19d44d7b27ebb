/*
 * A static front end for logging, where the enabled flag gates all output. Most calls go to logcat
 * and also to writeToFile, which builds a dated path, formats the line through LogMessageBuilder
 * and hands it to AsyncLogWriter. init must run first, because file output needs both appContext
 * and fileLogEnabled. The IfVerbose variants always reach logcat but write to file only when
 * verbose is set. d writes to logcat only.
 */
package app.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public abstract class Logger {

    public static boolean enabled;
    /**
     * init never sets verbose; it stays false until assigned directly.
     */
    public static boolean verbose;
    public static boolean fileLogEnabled;
    /**
     * This default applies until init supplies a non-empty path.
     */
    public static String logDir = "/sdcard/streamkit/log";
    public static Context appContext;

    public enum LogLevel {
        INFO,
        DEBUG,
        WARN,
        ERROR;

        LogLevel() {
        }

        /**
         * Each call returns a fresh array.
         */
        public static LogLevel[] all() {
            return new LogLevel[]{INFO, DEBUG, WARN, ERROR};
        }
    }

    public static void init(Context context, boolean enabled, boolean fileEnabled, String path) {
        appContext = context;
        Logger.enabled = enabled;
        fileLogEnabled = fileEnabled;
        // A null or empty path keeps the current logDir.
        logDir = TextUtils.isEmpty(path) ? logDir : path;
    }

    public static void info(String tag, String log) {
        if (enabled) {
            Log.i(tag, log);
            writeToFile(tag,log);
        }
    }

    public static void infoDefaultTag(String log) {
        if (enabled){
            Log.i("[streamkit]", log);
            writeToFile("[streamkit]",log);
        }
    }

    public static void infoArgs(String tag, Object... args) {
        // Arrays.toString renders the varargs; infoArgs("T", 1, "a") logs "[1, a]".
        info(tag, Arrays.toString(args));
    }

    public static void infoIfVerbose(String args) {
        if (enabled) {
            Log.i("[streamkit]", args);
            if (verbose) {
                writeToFile("[streamkit]", args);
            }
        }
    }


    public static void infoTagIfVerbose(String tag, String log) {
        if (enabled) {
            Log.i(tag, log);
            if (verbose) {
                // The file record uses the fixed "[streamkit]" tag rather than the caller's tag,
                // which reaches only logcat.
                writeToFile("[streamkit]", log);
            }
        }
    }

    public static void error(String tag, String error) {
        if (enabled) {
            Log.e(tag, error);
            writeToFile(tag, error);
        }
    }

    public static void infoArgsIfVerbose(String tag, Object... args) {
        infoTagIfVerbose(tag, Arrays.toString(args));
    }

    /**
     * Returns a full crash file path under logDir, stamped with the time of this call.
     */
    public static String getCrashLogDir() {
        return LogFileUtils.getCrashLogPath(logDir);
    }

    public static String getLastCrashLogDir() {
        return LogFileUtils.getLastCrashFilePath(logDir);
    }

    public static String stackTraceOf(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void writeToFile(String tag, String msg) {
        writeToNamedFile(tag, msg, "log.txt");
    }

    public static void writeToNamedFile(String tag, String msg, String fileName) {
        if (fileLogEnabled && appContext != null) {
            String path = LogFileUtils.getLogFilePath(logDir, fileName);
            // Every file record is labelled INFO, including those from error(), and its tag gets "
            // ----> " appended.
            String log = LogMessageBuilder.buildLogLine(
                    appContext,
                    LogLevel.INFO.name(),
                    tag + " ----> ",
                    msg);
            // The 10-day retention applies only when this write creates the file.
            AsyncLogWriter.writeLogAsync(path, log, 10);
        }
    }
    public static void infoTag(String tag, String log) {
        info(tag, log);
    }

    public static void i(String tag, String log) {
        info(tag, log);
    }

    public static void d(String tag, String log) {
        if (enabled) {
            Log.d(tag, log);
        }
    }

    public static void e(String tag, String where, String error) {
        // where and error are joined with one space.
        error(tag, where + " " + error);
    }

    public static void trace(String tag, String log) {
        infoTagIfVerbose(tag, log);
    }

    public static void print(String log) {
        infoIfVerbose(log);
    }

    public static void logValues(String tag, Object... args) {
        infoArgs(tag, args);
    }

    /** Joins the pieces of one message and logs it like infoTagIfVerbose. */
    public static void verbose(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator and a null part appends as "null", so ("a", 1, null)
        // gives "a1null".
        for (Object part : parts) {
            sb.append(part);
        }
        infoTagIfVerbose(tag, sb.toString());
    }
}
