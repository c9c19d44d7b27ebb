package startup;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.log.Logger;

/** Notes the start of a remote desktop screen: which activity it is and when it started. */
public abstract class StartupHelper {
    public static WeakReference<Activity> current = new WeakReference<>(null);
    public static long startTime;

    public static void init(Activity activity) {
        current = new WeakReference<>(activity);
        startTime = System.currentTimeMillis();
        Logger.info("StartupHelper", "session screen started: " + activity.getClass().getSimpleName());
    }
}
