package config;

public final class AppConfig {

    /**
     * Global switch: enable/disable logging
     */
    public static final boolean enableLogging = false;

    /**
     * Global switch: enable/disable fluwx interruption for WeChat requests
     */
    public static final boolean interruptWeChatRequestByFluwx = true;

    /**
     * Flutter Activity 类名
     */
    public static final String flutterActivity = "";

    /**
     * The fields are compile-time constants, so classes that read them directly need recompiling
     * after a change.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * Global switch: enable/disable logging.
     * Default false;
     */
    public final boolean getEnableLogging() {
        return enableLogging;
    }

    /**
     * Global switch: enable/disable fluwx interruption for WeChat requests.
     * Default true;
     */
    public final boolean getInterruptWeChatRequestByFluwx() {
        return interruptWeChatRequestByFluwx;
    }

    /**
     * Flutter Activity 类名
     */
    public final String getFlutterActivity() {
        return flutterActivity;
    }

}
