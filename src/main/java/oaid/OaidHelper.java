package oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

import app.log.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads the device's OAID through the MSA SDK.
 */
public class OaidHelper {
    private static final String TAG = "OaidHelper";

    /**
     * The MSA SDK needs its native library loaded before first use. Without it the OAID lookup
     * finds nothing, and the app goes on.
     */
    public static void loadLibrary() {
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            Logger.info(TAG, "msaoaidsec not loaded: " + e);
        }
    }

    /**
     * Delivers the OAID, or null where the device offers none.
     */
    public void init(Context context, Function1<String, Unit> callback) {
        int code = MdidSdkHelper.InitSdk(context, false, supplier -> {
            boolean supported = supplier != null && supplier.isSupported();
            callback.invoke(supported ? supplier.getOAID() : null);
        });
        Logger.info(TAG, "InitSdk " + code);
    }
}
