/*
 * Static helpers that format a count of seconds as HH:mm:ss and format dates with SimpleDateFormat
 * patterns. A null date or an invalid pattern gives an empty string.
 */
package utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtils {

    // 秒数格式化为 HH:mm:ss
    public static String formatDuration(long elapsed) {
        // For example, elapsed 3725 gives 62 minutes, which yields "01:02:05". Hours are not
        // capped at 24, so 360000 gives "100:00:00".
        long totalMinutes = elapsed / 60;
        String hours = padTwoDigits(totalMinutes/60);
        String minutes = padTwoDigits(totalMinutes%60);
        String seconds = padTwoDigits(elapsed%60);
        return hours+":"+minutes+":"+seconds;
    }

    public static String padTwoDigits(long number) {
        if (number < 10) {
            return "0"+number;
        }else {
            return ""+number;
        }
    }


    /**
     * A null date returns "". An invalid pattern makes the SimpleDateFormat constructor throw, and
     * that exception is caught, so the result is also "".
     */
    public static String formatDate(Date date, String format) {
        if (date != null) {
            try {
                // A new formatter on every call, as SimpleDateFormat is not thread-safe.
                return new SimpleDateFormat(format).format(date);
            } catch (Exception e) {
            }
        }

        return "";
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getFormatNowTime() {
        return formatDateTime(new Date());
    }

    /** 获取当前日期：yyyy-MM-dd */
    public static String getNowDate() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /** 获取当前日期：yyyy-MM-dd HH:mm:ss */
    public static String getNowDateTime() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 获取当前日期：yyyyMMddHHmmss */
    public static String getNowDateTimeCompact() {
        return formatDate(new Date(), "yyyyMMddHHmmss");
    }

    /** 获取当前时间：HH:mm:ss */
    public static String getNowTime() {
        return formatDate(new Date(), "HH:mm:ss");
    }

    public static String getYMD() {
        Date date = new Date();
        // Gives the same result as getNowDate but builds its formatter directly.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");//注意：这里的月份一定得用MM表示，mm表示分钟
        String time = format.format(date);
        return time;
    }

}
