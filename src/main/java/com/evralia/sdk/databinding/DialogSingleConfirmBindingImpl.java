/*
 * Concrete binding for the single-confirm dialog: the constructor maps a five-slot view array,
 * hands the four text views to the parent and clears the root's tag. The layout has no variables
 * or expressions, so the dirty flag only records that a pass is pending. invalidateAll sets bit
 * 0x1, and executeBindings just clears it.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.flutterplugin.ViewIds;

public class DialogSingleConfirmBindingImpl extends DialogSingleConfirmBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 come from view ids; slot 0 is the root FrameLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.dialog_title, 1);
        sViewsWithIds.put(ViewIds.dialog_content, 2);
        sViewsWithIds.put(ViewIds.dialog_content_second, 3);
        sViewsWithIds.put(ViewIds.confirm_button, 4);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public DialogSingleConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four id-carrying text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogSingleConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent parameter order differs from array order: the confirm button is slot 4 and the
        // title slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing, since this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing to apply; clearing the bits makes hasPendingBindings false afterwards.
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
