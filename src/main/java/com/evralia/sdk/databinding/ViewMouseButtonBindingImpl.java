/*
 * Wires the three scroll bar images of the mouse button layout to the bound MouseButtonView's
 * onClick. setView, or setVariable with BR.view, stores the view, raises flag 0x1 and requests a
 * rebind. executeBindings then takes and clears the flags under the lock and, if any flag is set,
 * installs one shared MouseButtonClickListener on all three images, or null when no view is bound.
 * The listener is created once and re-pointed on each pass.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evralia.sdk.BR;

public class ViewMouseButtonBindingImpl extends ViewMouseButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No id table is needed because every mapped view is found by its binding tag.
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private MouseButtonClickListener mViewOnClickListener;

    public ViewMouseButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the linear layout root at 0 and the up, mid and down images at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewMouseButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tags used for mapping now that each view is held in a field.
        this.scrollBarDown.setTag(null);
        this.scrollBarMid.setTag(null);
        this.scrollBarUp.setTag(null);
        this.scrollbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate flag; it makes executeBindings set the listeners even
                // before setView runs, in which case they are set to null.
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
        // Any other id returns false, so callers can tell that the variable was not accepted.
        if (BR.view == variableId) {
            setView((com.evralia.sdk.view.MouseButtonView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.evralia.sdk.view.MouseButtonView View) {
        this.mView = View;
        synchronized(this) {
            // OR-ing keeps a 0x2 still pending from an earlier invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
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
            // Copying and clearing under the lock means a setView that races with this pass raises
            // 0x1 again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evralia.sdk.view.MouseButtonView view = mView;
        MouseButtonClickListener viewOnClickListener = null;
        // Mask 0x3 covers both flags, so either a new view or a full invalidate rebuilds the
        // listener; for example, flags 0x2 with a null view skip this block, and the next block
        // clears the listeners.
        if ((dirtyFlags & 0x3L) != 0 && view != null) {
            // reuse one listener instance for the bound view
            if (this.mViewOnClickListener == null) {
                this.mViewOnClickListener = new MouseButtonClickListener();
            }
            viewOnClickListener = this.mViewOnClickListener.setValue(view);
        }
        // This runs even when view is null, so unbinding the view removes the old click listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.scrollBarDown.setOnClickListener(viewOnClickListener);
            this.scrollBarMid.setOnClickListener(viewOnClickListener);
            this.scrollBarUp.setOnClickListener(viewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class MouseButtonClickListener implements android.view.View.OnClickListener {
        public com.evralia.sdk.view.MouseButtonView view;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click with the clicked image as argument; if view is null this throws,
            // which setValue avoids by returning null.
            this.view.onClick(arg0);
        }
        public MouseButtonClickListener setValue(com.evralia.sdk.view.MouseButtonView view) {
            this.view = view;
            // Returning null for a null view makes the caller clear listeners instead of
            // installing one that would fail on click.
            return this.view == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
