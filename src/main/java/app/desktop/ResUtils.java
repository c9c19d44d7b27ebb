package app.desktop;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evralia.sdk.MApp;

public abstract class ResUtils {

    /**
     * Resolved against MApp's current context on every call, so results follow that context's
     * configuration.
     */
    public static Resources getResources() {
        return MApp.getCurrentContext().getResources();
    }

    public static String getString(int id) {
        return getString2(id);
    }

    public static String getString2(int id) {
        return MApp.getCurrentContext().getResources().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(MApp.getCurrentContext(), id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(MApp.getCurrentContext(), id);
    }

    /**
     * Adds 0.5 before truncating to round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
     * px.
     */
    public static int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
