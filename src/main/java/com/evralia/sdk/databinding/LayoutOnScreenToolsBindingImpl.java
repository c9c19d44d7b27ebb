package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evralia.sdk.view.menu.OnScreenToolsView;
import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

/**
 * Slot 0 is the root, the clickable views come by their binding_N tags and the rest by id;
 * clicks go to the bound OnScreenToolsView.
 */
public class LayoutOnScreenToolsBindingImpl extends LayoutOnScreenToolsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.recycler_view, 2);
        sViewsWithIds.put(ViewIds.background_title, 3);
        sViewsWithIds.put(ViewIds.background_layout, 4);
        sViewsWithIds.put(ViewIds.background_seek_bar, 5);
    }
    @Nullable
    private ClickListener mClickListener;

    public LayoutOnScreenToolsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutOnScreenToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.evralia.sdk.view.CustomSeekBar) bindings[5]
            );
        this.root.setTag(null);
        this.close.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.controller == variableId) {
            setController((OnScreenToolsView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setController(@Nullable OnScreenToolsView controller) {
        this.mController = controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null controller leaves the views without a click listener.
            ClickListener listener = mController == null ? null
                    : (mClickListener == null ? (mClickListener = new ClickListener()) : mClickListener).setValue(mController);
            this.close.setOnClickListener(listener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public static class ClickListener implements View.OnClickListener {
        private OnScreenToolsView value;

        public ClickListener setValue(OnScreenToolsView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onClick(arg0);
        }
    }
}
