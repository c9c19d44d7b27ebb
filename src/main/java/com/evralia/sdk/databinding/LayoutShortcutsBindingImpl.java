/*
 * Concrete binding for the shortcuts layout. It gathers five views into an array, hands four to
 * the base class and keeps the root ConstraintLayout in mboundView0. setController and
 * invalidateAll mark pending work in mDirtyFlags under a lock and request a rebind.
 * executeBindings reads and clears the flags. When either bit is set, it installs one
 * ShortcutsClickListener on the back container, the close icon and the root, or clears all three
 * when the controller is null.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.menu.ShortcutsView;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class LayoutShortcutsBindingImpl extends LayoutShortcutsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by id. Slots 0 to 2 hold the root, the back container and the
        // close icon, the views that carry bindings.
        sViewsWithIds.put(ViewIds.mouse_title, 3);
        sViewsWithIds.put(ViewIds.recycler_view, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private ShortcutsClickListener mControllerOnClickAndroidViewViewOnClickListener;

    public LayoutShortcutsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 back container, 2 close icon, 3 title, 4 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutShortcutsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Clears the tags on the three bound views once located; setRootTag then ties the root to
        // this binding.
        this.backLayout.setTag(null);
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so listeners are applied even if setController is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops a pending 0x1, but 0x2 alone still matches the 0x3 mask, so the
                // next pass reads mController afresh.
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
     * Returns false for any id except BR.controller. A value that is not a ShortcutsView makes the
     * cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((ShortcutsView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable ShortcutsView Controller) {
        // The field is written before the flag is set, so the pass this triggers sees the new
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
        // Copying and clearing in one locked step means a setController arriving mid-pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShortcutsView controller = mController;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        boolean controllerNull = false;
        if ((dirtyFlags & 0x3L) != 0) {

                // read controller != null
                controllerNull = controller == null;

                // Example: a null controller gives a null listener, removing click handlers from
                // all three views. A non-null one creates the listener once, retargets it and
                // returns it.
                androidViewViewOnClickListener = ((controllerNull) ? (android.view.View.OnClickListener) (null) : ((mControllerOnClickAndroidViewViewOnClickListener == null) ? (mControllerOnClickAndroidViewViewOnClickListener = new ShortcutsClickListener()) : mControllerOnClickAndroidViewViewOnClickListener).setController5(controller));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backLayout.setOnClickListener(androidViewViewOnClickListener);
            this.close.setOnClickListener(androidViewViewOnClickListener);
            // The root also gets the listener, so a click on the root itself reaches the
            // controller's onClick as well.
            this.mboundView0.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ShortcutsClickListener implements android.view.View.OnClickListener{
        public ShortcutsView value;
        public ShortcutsClickListener setController5(ShortcutsView value) {
            this.value = value;
            // Returns itself for a non-null target and null otherwise; executeBindings calls this
            // only with a non-null controller.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged, so the controller can tell back, close and root
            // apart.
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
