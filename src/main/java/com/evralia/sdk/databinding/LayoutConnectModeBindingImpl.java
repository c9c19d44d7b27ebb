/*
 * Connects a ConnectModeDialog to layout_connect_mode so that taps on backLayout, close and the
 * root ConstraintLayout all call the dialog's onClick. Construction maps five views, clears the
 * tags on slots 0 to 2 and calls invalidateAll. setController raises dirty bit 0x1 and requests a
 * rebind. executeBindings takes and clears the bits under the object lock, repoints one cached
 * listener at the current controller, and sets it on all three views; when no controller is bound
 * it sets null instead.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.ViewIds;
import app.menu.ConnectModeDialog;

import com.evralia.sdk.BR;

public class LayoutConnectModeBindingImpl extends LayoutConnectModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 3 and 4 are found by fixed ID. Slots 0 to 2 are the views whose tags the
        // constructor clears and which take the click listener.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.mouse_title, 3);
        sViewsWithIds.put(ViewIds.recycler_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private ConnectModeClickListener mControllerOnClickAndroidViewViewOnClickListener;

    public LayoutConnectModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers the root at slot 0 plus slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutConnectModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.backLayout.setTag(null);
        this.close.setTag(null);
        // The root has no field in the superclass, yet it still needs a click listener, so it is
        // kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x2, dropping the all-ones starting value, so the first pass sees
                // only the invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown IDs return false, so the caller can tell the variable was not taken; a wrong
        // type fails the cast.
        if (BR.controller == variableId) {
            setController((ConnectModeDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable ConnectModeDialog Controller) {
        // Stored before the bit is raised, so the pass that this bit triggers reads the new
        // controller.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock keeps a concurrent setController from
            // being lost; its bit triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectModeDialog controller = mController;
        ConnectModeClickListener controllerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null controller leaves the listener null, which removes the click handlers
                // from all three views.
                if (controller != null) {
                    // read controller::onClick
                    ConnectModeClickListener controllerOnClickAndroidViewViewOnClickListener1 = mControllerOnClickAndroidViewViewOnClickListener;
                    // bindController cannot return null here, because controller was checked just
                    // above.
                    controllerOnClickAndroidViewViewOnClickListener = ((controllerOnClickAndroidViewViewOnClickListener1 == null) ? (mControllerOnClickAndroidViewViewOnClickListener = new ConnectModeClickListener()) : controllerOnClickAndroidViewViewOnClickListener1).bindController(controller);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backLayout.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.close.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            // Because the root also gets the listener, taps on the root itself reach the
            // controller too.
            this.mboundView0.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ConnectModeClickListener implements android.view.View.OnClickListener{
        public ConnectModeDialog value;
        public ConnectModeClickListener bindController(ConnectModeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
