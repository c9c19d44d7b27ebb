/*
 * Concrete binding for the screen-switch layout. The constructor gathers the layout's views into
 * an array, hands them to the base class and queues a first binding pass. setController and
 * invalidateAll record pending work in mDirtyFlags under a lock and request a rebind.
 * executeBindings later reads and clears those flags. When either bit is set, it gives the close
 * icon a click listener that forwards to the controller, or removes the listener when the
 * controller is null. One ScreenSwitchClickListener instance is reused across passes, with its
 * target swapped each time.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.menu.ScreenSwitchView;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class LayoutScreenSwitchBindingImpl extends LayoutScreenSwitchBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 and 3 of the bindings array are found by view id. Slots 0 and 1 hold the root
        // ConstraintLayout and the close icon, the views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.mouse_title, 2);
        sViewsWithIds.put(ViewIds.recycler_view, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private ScreenSwitchClickListener mControllerOnClickAndroidViewViewOnClickListener;

    public LayoutScreenSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 close icon, 2 title, 3 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutScreenSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clears the tags of the located bound views. setRootTag then tags the root with this
        // binding, so it can be found again from the view.
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass runs even if setController is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setController is dropped. Bit 0x2
                // alone still passes the 0x3 mask in executeBindings, so that pass rebinds the
                // listener from the current mController anyway.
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

    /**
     * Returns true only for BR.controller; any other id leaves the binding unchanged and returns
     * false. A value that is not a ScreenSwitchView makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((ScreenSwitchView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setController(@Nullable ScreenSwitchView Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Bit 0x1 marks the controller dirty. notifyPropertyChanged informs BR.controller
            // observers before the rebind is queued.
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
        // Copies and clears the flags in one locked step. A setController arriving during this
        // pass sets a fresh bit and is picked up by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScreenSwitchView controller = mController;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        boolean controllerNull = false;
        if ((dirtyFlags & 0x3L) != 0) {

                // read controller != null
                controllerNull = controller == null;

                // Example: a null controller yields a null listener, so close loses any earlier
                // click handler. A non-null controller creates the listener on first use, points
                // it at the controller and returns that same instance.
                androidViewViewOnClickListener = ((controllerNull) ? (android.view.View.OnClickListener) (null) : ((mControllerOnClickAndroidViewViewOnClickListener == null) ? (mControllerOnClickAndroidViewViewOnClickListener = new ScreenSwitchClickListener()) : mControllerOnClickAndroidViewViewOnClickListener).setController4(controller));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.close.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ScreenSwitchClickListener implements android.view.View.OnClickListener{
        public ScreenSwitchView value;
        /**
         * Returns itself for a non-null target and null otherwise; that result is what
         * executeBindings hands to setOnClickListener.
         */
        public ScreenSwitchClickListener setController4(ScreenSwitchView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the current target.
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
