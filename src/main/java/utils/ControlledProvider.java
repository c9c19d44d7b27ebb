/*
 * Process-wide singleton that forwards activity results and named method calls to one listener set
 * at runtime. Until a listener is set, results are dropped with a log line and invokeControlled
 * returns null.
 */
package utils;

import android.app.Activity;
import android.content.Intent;

import app.log.Logger;

public class ControlledProvider {

    // 监听回调接口
    public interface ControlledListener {

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        Object invoke(String method, Object arguments, Activity activity);
    }

    public static ControlledProvider instance = new ControlledProvider();
    public ControlledListener listener;

    public static ControlledProvider get() {
        return instance;
    }

    // 设置监听回调
    public void setListener(ControlledListener listener) {
        // Replaces any earlier listener; passing null returns to the not-initialised behaviour.
        this.listener = listener;
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Reading the field once into a local means a setListener call between the check and the
        // call cannot produce a null dereference.
        ControlledListener _listener = listener;
        if (_listener == null) {
            Logger.info("ControlledProvider", "not init");
            return;
        }
        _listener.onActivityResult(activity, requestCode, resultCode, data);
    }

    public Object invokeControlled(String method, Object arguments, Activity activity) {
        ControlledListener _listener = listener;
        if (_listener == null) {
            Logger.infoArgs("ControlledProvider", "not init", method);
            return null;
        }
        return _listener.invoke(method, arguments, activity);
    }

}
