package app.desktop;

import app.log.Logger;

import java.util.Arrays;

public abstract class LogUtils {

    /**
     * 以数组形式打印参数日志
     */
    public static void logDebug(String tag, Object... args) {
        // A null args array logs "null"; nested arrays print as identity strings, not contents.
        Logger.info(tag, Arrays.toString(args));
    }
}
