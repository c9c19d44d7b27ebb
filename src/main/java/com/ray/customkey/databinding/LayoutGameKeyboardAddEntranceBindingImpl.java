/*
 * Concrete binding for the standard add-entrance layout. Construction runs mapBindings once over
 * the tree to collect seven views, the root in slot 0 and six views by id in slots 1 to 6, and
 * passes them to the parent. No variables are bound, so the single dirty flag only tracks whether
 * the first pass has run, and executeBindings clears it.
 */
package com.ray.customkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.IdRes;

public class LayoutGameKeyboardAddEntranceBindingImpl extends LayoutGameKeyboardAddEntranceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because mapBindings reserves slot 0 for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdRes.add_keyboard_entrance, 1);
        sViewsWithIds.put(IdRes.keyboard_icon, 2);
        sViewsWithIds.put(IdRes.keyboard_msg, 3);
        sViewsWithIds.put(IdRes.add_game_handler_entrance, 4);
        sViewsWithIds.put(IdRes.game_handler_icon, 5);
        sViewsWithIds.put(IdRes.game_handler_msg, 6);
    }

    public LayoutGameKeyboardAddEntranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 7 must be one more than the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private LayoutGameKeyboardAddEntranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes addEntranceLayout, so this variant exposes its root through a
        // public field. The remaining slots are reordered to fit the parent's parameter list.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared once mapBindings has read it, before setRootTag records the
        // binding on the root.
        this.addEntranceLayout.setTag(null);
        setRootTag(root);
        // Sets the only flag so that hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 rather than OR-ing it is enough here, because no other flag
                // exists.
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
        // No variables exist; every id is reported as set and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
