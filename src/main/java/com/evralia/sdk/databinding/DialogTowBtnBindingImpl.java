/*
 * Concrete binding for the two-button dialog: the constructor maps a six-slot view array, passes
 * five views to the parent and clears the root FrameLayout's tag. No variables exist, so the dirty
 * flag only marks a pending pass. invalidateAll sets bit 0x1 and requests a rebind, and
 * executeBindings clears the bit without touching any view.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.flutterplugin.ViewIds;

public class DialogTowBtnBindingImpl extends DialogTowBtnBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five id-carrying views take slots 1 to 5; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.dialog_title, 1);
        sViewsWithIds.put(ViewIds.evralia_desktop_dialog_msg_content_fra, 2);
        sViewsWithIds.put(ViewIds.dialog_content, 3);
        sViewsWithIds.put(ViewIds.confirm_button, 4);
        sViewsWithIds.put(ViewIds.cancel_button, 5);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public DialogTowBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five id-carrying views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTowBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cancel is slot 5 and confirm slot 4, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's binding tag so only the binding set by setRootTag identifies it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, meaning "rebind everything".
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
        // Nothing to apply; clearing the bits ends the pending state.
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
