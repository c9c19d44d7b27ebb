package app.desktop;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import app.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class FastClick {
    /**
     * Maps each key to the elapsedRealtime millisecond until which further clicks count as fast;
     * static, so shared by all callers.
     */
    public static final Map<String, Long> lastClickTimes = new HashMap<>(64);

    public static void removeExpired(long currTime) {
        // Pruning only starts at 64 entries; it then drops every entry whose window has passed.
        if (lastClickTimes.size() >= 64) {
            Iterator<Map.Entry<String, Long>> iterator = lastClickTimes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                long validTime = entry.getValue();
                if (currTime >= validTime) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Keys on hashCode, so two views with equal hashes share one window.
     */
    public static boolean isFastClickView(View view, long durationMs) {
        return isFastClick(String.valueOf(view.hashCode()), durationMs);
    }

    /**
     * A click within durationMs of the last accepted one is fast and does not extend the window.
     * With 500 ms, a click at 1000 stores 1500; one at 1400 is fast, one at 1500 is not and stores
     * 2000.
     */
    public static boolean isFastClick(String key, long durationMs) {
        // Bad input is only logged: an empty key is still used, and a negative duration stores a
        // past time, so the next click is never fast.
        if (TextUtils.isEmpty(key)) {
            Logger.error("FastClickUtils_TAG", "key is empty");
        }

        if (durationMs < 0) {
            Logger.error("FastClickUtils_TAG", "The duration is less than 0.");
        }
        long currTime = SystemClock.elapsedRealtime();
        removeExpired(currTime);

        Long lastValidTime = lastClickTimes.get(key);
        if (lastValidTime != null && currTime < lastValidTime) {
            return true;
        }
        lastClickTimes.put(key, currTime + durationMs);
        return false;
    }
}
