package reporter;

import android.app.Activity;
import android.content.Intent;

import app.log.Logger;
import utils.ControlledProvider;

/**
 * The controlled side's listener on ControlledProvider: it takes the calls meant for this device
 * as the one being controlled, and leaves every other name to the next handler (null).
 */
public class DeviceReporter implements ControlledProvider.ControlledListener {
    private static final String TAG = "DeviceReporter";
    /** Whether the app checks itself before serving as a controlled device (set at start). */
    public static boolean checkApp;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.infoArgs(TAG, "onActivityResult", requestCode, resultCode);
    }

    @Override
    public Object invoke(String method, Object arguments, Activity activity) {
        if ("setCheckApp".equals(method)) {
            checkApp = Boolean.TRUE.equals(arguments);
            Logger.infoArgs(TAG, "setCheckApp", checkApp);
            return true;
        }
        if ("stopServices".equals(method)) {
            // No controlled-side service runs in this app, so there is nothing to end.
            Logger.info(TAG, "stopServices");
            return true;
        }
        return null;
    }
}
