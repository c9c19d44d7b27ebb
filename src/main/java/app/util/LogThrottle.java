package app.util;

import app.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public abstract class LogThrottle {
    public final static Map<String, Long> lastLogTimes = new HashMap<>();

    public static String getStackTraceString(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * The first call for a tag always logs. The time is stored even when a message is suppressed,
     * so calls that keep arriving faster than minInterval stay silent.
     */
    public static void logThrottled(String tag, String message, long minInterval) {
        long currentTime = System.currentTimeMillis();
        boolean isMatch = false;

        synchronized (lastLogTimes){
            if (lastLogTimes.containsKey(tag)) {
                Long lastLogTime = lastLogTimes.get(tag);
                if (lastLogTime == null) {
                    lastLogTime = 0L;
                }
                long diff = currentTime - lastLogTime;

                isMatch = diff < minInterval;
            }

            lastLogTimes.put(tag, currentTime);
        }

        if (!isMatch) {
            Logger.info(tag, message); 
        }
    }
}
