package app.vibration;

import android.os.Handler;
import android.os.Looper;

public abstract class ThreadDispatcher {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once on the main thread; from any other thread it is posted to the main looper.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * The calling thread's name, for log lines.
     */
    public static String snapshot() {
        return Thread.currentThread().getName();
    }
}
