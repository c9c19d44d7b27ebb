/*
 * Handler that holds its owner only through a weak reference, so pending messages do not keep the
 * owner reachable. getOwner returns null once the owner has been collected.
 */
package utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public final WeakReference ownerRef;

    public WeakHandler(Object owner) {
        ownerRef = new WeakReference(owner);
    }

    public Object getOwner() {
        return ownerRef.get();
    }
}
