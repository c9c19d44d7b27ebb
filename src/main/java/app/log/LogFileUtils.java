/*
 * Static helpers for a dated log layout. The path builders yield dir/yyyy-MM-dd/file for normal
 * logs and dir/yyyy-MM-dd/crash/timestamp_fc.txt for crash logs. appendToFile creates the file and
 * appends to it under a class-wide lock. deleteExpiredLogs removes files whose names begin with a
 * date older than a retention window. deleteRecursively and deleteChildren call each other to
 * empty and remove directory trees.
 */
package app.log;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class LogFileUtils {
    // Each method makes its own "yyyy-MM-dd" formatter, since SimpleDateFormat is not thread-safe.

    public static void appendToFile(final String filePath, String content) {
        // Locking on the class makes concurrent pool tasks append one at a time, so their lines do
        // not mix within a file.
        synchronized (LogFileUtils.class) {
            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException("append path is null!!!");
            }
            BufferedWriter writer = null;
            try {
                ensureFileExists(filePath);
                // The true argument opens the file in append mode; each call adds the content
                // followed by one newline.
                writer = new BufferedWriter(new FileWriter(filePath, true));
                writer.write(content);
                writer.write("\n");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // writer stays null when opening failed, and then there is nothing to flush or
                // close.
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void ensureFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("create path is null");
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // Missing parent directories are made first because createNewFile fails without
                // them; neither boolean result is checked.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is nothing to delete: the argument is null, missing, not a
     * directory, or cannot be listed. Otherwise it returns true only if every child was removed.
     */
    public static boolean deleteChildren(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return true;
        }
        boolean success = true;
        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }
        for (File child : children) {
            // The recursive call comes before && so that each child is still tried after an
            // earlier failure; with success first, short-circuiting would skip the rest.
            success = deleteRecursively(child) && success;
        }
        return success;
    }

    public static void deleteExpiredLogs(File fileDir, final int days) {
        if (fileDir == null || !fileDir.exists() || !fileDir.isDirectory()) {
            throw new IllegalArgumentException(" fileDir is unavailable");
        }

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        File[] files = fileDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (!filename.endsWith(".log")) {
                    return false;
                }
                try {
                    // parse(String) reads only the leading date and ignores the trailing text, so
                    // a name beginning yyyy-MM-dd and ending .log is dated. Names that do not
                    // start with a date throw ParseException and are kept.
                    long fileTime = dateFormat.parse(filename).getTime();
                    // One day is 86,400,000 ms, and the 1000L keeps the product in long. For days
                    // = 10 the window is 864,000,000 ms, and any file dated earlier than that is
                    // selected.
                    if ((System.currentTimeMillis() - fileTime) > (60 * 60 * 24 * 1000L * days)) {
                        return true;
                    }
                } catch (ParseException ignore) {
                }
                return false;
            }
        });
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Directories are emptied first because File.delete fails on a non-empty directory; the result
     * reflects only the final delete of this file.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            deleteChildren(file);
        }
        return file.delete();
    }

    public static String getCrashLogPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            throw new IllegalArgumentException("log dir is null");
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // %1s is a minimum width of one, so the timestamp passes through unchanged.
        String fileName = String.format("%1s_fc.txt",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Colons and spaces become underscores, so "yyyy-MM-dd HH:mm:ss" yields a name of the form
        // yyyy-MM-dd_HH_mm_ss_fc.txt. The characters are literal in these regexes.
        fileName = fileName.replaceAll(":", "_").replaceAll(" ", "_");
        StringBuilder builder = new StringBuilder();
        // The separator is added only when missing, so "a/log" and "a/log/" both give "a/log/"
        // with no doubled slash.
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        builder.append(dirPath).append(dateFormat.format(new Date()))
                .append(File.separator).append("crash").append(File.separator).append(fileName);

        return builder.toString();
    }

    /**
     * Finds this process's entry by matching its pid in the running-process list, and returns ""
     * when there is no match.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static String getLastCrashFilePath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            throw new IllegalArgumentException("log dir is null");
        }
        return dirPath + "/last_crash.txt";
    }

    /**
     * An empty fileName defaults to the day's date plus ".log". For example, dir "/x/log" with a
     * null name gives /x/log/<date>/<date>.log, while "log.txt" gives /x/log/<date>/log.txt.
     */
    public static String getLogFilePath(String dirPath, String fileName) {
        if (TextUtils.isEmpty(dirPath)) {
            throw new IllegalArgumentException("log dir is null");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date());
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(date + ".log");
        }
        StringBuilder builder = new StringBuilder();
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        builder.append(dirPath).append(date).append(File.separator).append(fileName);

        return builder.toString();
    }
}
