/*
 * Singleton that forwards method calls and arguments to a FlutterBridge set at runtime, with an
 * optional callback. By default the callback's failure and not-implemented cases only log. A call
 * with an empty method name, or made before setBridge, is dropped with an error log and its
 * callback is never run.
 */
package utils;

import android.text.TextUtils;

import app.log.Logger;

public class NativeToFlutter {
    public static NativeToFlutter instance = new NativeToFlutter();
    public static NativeToFlutter get() { return instance; }

    public interface FlutterCallback {
        void onSuccess(Object result);
        default void onFail(Object errCode, String errMsg, Object detail) {
            Logger.infoArgs("NativeToFlutter", "onFail", errCode, errMsg, detail);
        }
        default void onNotImplemented() {
            Logger.info("NativeToFlutter", "notImplemented");
        }
    }

    public interface FlutterBridge {
        void invoke(String method, Object arguments, FlutterCallback callback);
    }

    public FlutterBridge bridge;
    public void setBridge(FlutterBridge bridge) { this.bridge = bridge; }

    public void callFlutter(String method, Object arguments) {
        // Passes a null callback to the bridge.
        callFlutterWithCallback(method, arguments, null);
    }

    public void callFlutterWithCallback(String method, Object arguments, FlutterCallback callback) {
        if (TextUtils.isEmpty(method)) {
            Logger.error("NativeToFlutter", "method is null");
            return;
        }
        // Taking a local copy keeps the null check and the call on the same bridge even if
        // setBridge runs in between.
        FlutterBridge b = bridge;
        if (b == null) {
            Logger.error("NativeToFlutter", "not init");
            return;
        }
        b.invoke(method, arguments, callback);
    }
}
