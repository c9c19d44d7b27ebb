/*
 * Process-wide mutable state kept in static fields: readiness, status text, scale, integer item
 * lists, platform flags read by PermissionUtil, clip and watermark switches, and two LiveData
 * values for observers. Only the route-type map is a concurrent collection; the other fields have
 * no synchronization of their own.
 */
package settings;

import androidx.lifecycle.MutableLiveData;

import com.evralia.sdk.bean.ConnectMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AppState {
    public static boolean ready;
    public static String currentKey;
    public static HashMap configMap = new HashMap();
    public static String statusText = "";
    public static boolean loading = false;
    public static float scale = 1.0f;
    public static ArrayList<Integer> pendingItems = new ArrayList<>();
    public static ArrayList<Integer> history = new ArrayList<>();
    public static ArrayList<Integer> recentItems = new ArrayList<>();
    public static boolean paused = false;
    public static boolean enabled = true;
    /**
     * PermissionUtil checks these flags in the order G, F, E, A, B, and the first true one picks
     * the permission class.
     */
    public static boolean usePlatformF = false;
    public static boolean usePlatformG = false;
    public static boolean usePlatformE = false;
    public static boolean usePlatformB = false;
    public static boolean usePlatformA = false;
    /**
     * Both clip flags are overwritten by PermissionUtil.applyPermissionConfig from the
     * clipPermissions code.
     */
    public static boolean clipAllowedA = true;
    public static boolean clipAllowedB = true;
    public static boolean watermarkEnabled = true;
    public static boolean debugMode = false;

    /**
     * Taken from each connect's "controlledAudioAccess" argument.
     */
    public static boolean isControlledAudioAccess = true;
    /**
     * The latest route type reported per proxy connection handle (written from native callbacks).
     */
    public static Map<Long, Integer> sEvraliaLinkType = new ConcurrentHashMap<>();

    /**
     * Both LiveData values start with no value until something posts one.
     */
    public static MutableLiveData<Boolean> liveStateA = new MutableLiveData<>();
    public static MutableLiveData<ConnectMode> liveStateB = new MutableLiveData<>();
}
