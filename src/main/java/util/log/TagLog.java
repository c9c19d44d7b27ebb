/*
 * Wraps Android's Log so every tag gets a fixed prefix through tagged. error, errorWithCause and
 * info write at error or info level, while debug discards its input.
 */
package util.log;

import android.util.Log;

public abstract class TagLog
{

    public static String tagged(String tag)
    {
        return "SecurityComp115301" + ": " + tag;
    }

    public static void error(String tag, String message)
    {
        Log.e(tagged(tag), message);
    }

    // debug output is disabled
    public static void debug(String tag, String message)
    {
    }

    public static void errorWithCause(String tag, String message, Throwable cause)
    {
        Log.e(tagged(tag), message, cause);
    }


    public static void info(String tag, String message)
    {
        Log.i(tagged(tag), message);
    }
}
