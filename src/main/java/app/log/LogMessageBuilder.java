/*
 * Formats one log line by filling a single shared LogRecordBuilder and rendering it with toString.
 * The builder is created lazily from the first Context passed in. Both methods lock the class, so
 * one caller's fields cannot be overwritten by another caller between the setters and toString.
 */
package app.log;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class LogMessageBuilder {
    public static LogRecordBuilder recordBuilder;
    /**
     * A SimpleDateFormat is not thread-safe; it is used only inside the synchronized buildLogLine.
     * The "aaa" pattern appends the AM/PM marker.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aaa");

    public static synchronized String buildLogLine(Context context, String level, String tag, String msg) {
        getRecordBuilder(context)
                .setLevel(level)
                .setTag(tag)
                .setMessage(msg)
                .setProcessId(android.os.Process.myPid())
                .setThreadId(android.os.Process.myTid())
                .setTime(timeFormat.format(new Date())
                );
        return getRecordBuilder(context).toString();
    }

    public static synchronized LogRecordBuilder getRecordBuilder(Context context) {
        if (recordBuilder == null) {

            recordBuilder = new LogRecordBuilder(context);
        }
        return recordBuilder;
    }


}
