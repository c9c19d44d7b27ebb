/*
 * Binds a virtual mouse layout whose root ConstraintLayout holds a mouse button view and a
 * scroller, and which has no bindable variables. The constructor collects the three views into a
 * three-slot array, passes them to the superclass and raises the single dirty flag. Nothing is
 * bound, so executeBindings only clears that flag.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.flutterplugin.ViewIds;

public class LayoutVirtualBigMouseBindingImpl extends LayoutVirtualBigMouseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is always the root, so the button takes slot 1 and the scroller slot 2, matching
        // the casts in the private constructor.
        sViewsWithIds.put(ViewIds.virtual_mouse_btn, 1);
        sViewsWithIds.put(ViewIds.virtual_mouse_scroller, 2);
    }

    public LayoutVirtualBigMouseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 covers the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutVirtualBigMouseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.evralia.sdk.view.virtual.VirtualMouseBtn) bindings[1]
            , (com.evralia.sdk.view.virtual.VirtualMouseScroller) bindings[2]
            );
        // Clears the tag the root carried for mapping, now that the view is held in a field.
        this.mouseLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has; requestRebind then schedules
                // executeBindings to run.
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as accepted although none is stored, because the layout
        // declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
