/*
 * A mutable record whose chained setters fill per-line fields and whose toString joins them into
 * one text line. The app version and process name are static. They are loaded from the Context in
 * the constructor, so every instance renders them.
 */
package app.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public class LogRecordBuilder {
    public String level;
    public String tag;
    public String message;
    public int processId;
    public long threadId;
    public String time;
    public static String appVersion, processName;

    public LogRecordBuilder(Context context) {
        loadAppInfo(context);
    }

    public final void loadAppInfo(Context context) {
        try {
            // The lookup is skipped once both values are known. If either is empty, for instance
            // when no process matched and the name is "", the next construction looks them up
            // again.
            if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(processName)) {
                return;
            }
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 8192);
            appVersion = info.versionName;
            processName = LogFileUtils.getCurrentProcessName(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public LogRecordBuilder setLevel(String level) {
        this.level = level;
        return this;
    }

    public LogRecordBuilder setProcessId(int processId) {
        this.processId = processId;
        return this;
    }

    public LogRecordBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LogRecordBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LogRecordBuilder setThreadId(long threadId) {
        this.threadId = threadId;
        return this;
    }

    public LogRecordBuilder setTime(String time) {

        this.time = time;

        return this;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // File.separator serves as the field delimiter, so a line reads
        // time/pid-tid/process/version, two spaces, level/tag : message, then a newline.
        buffer.append(time).append(File.separator);
        buffer.append(processId).append("-")
                .append(threadId).append(File.separator)
                .append(processName).append(File.separator)
                .append(appVersion)
                .append("  ");
        buffer.append(level).append(File.separator)
                .append(tag)
                .append(" : ")
                .append(message)
                .append("\n");
        return buffer.toString();
    }
}
