package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evralia.sdk.view.MultiTouchView;
import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

/**
 * Slot 0 is the root, the clickable views come by their binding_N tags and the rest by id;
 * clicks go to the bound MultiTouchView.
 */
public class LayoutMultiTouchViewBindingImpl extends LayoutMultiTouchViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.multi_touch_menu_layout, 4);
    }
    @Nullable
    private ClickListener mClickListener;

    public LayoutMultiTouchViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutMultiTouchViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.multiRoot.setTag(null);
        this.multiTouchMenu.setTag(null);
        this.exit.setTag(null);
        this.input.setTag(null);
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
        if (BR.view == variableId) {
            setView((MultiTouchView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setView(@Nullable MultiTouchView view) {
        this.mView = view;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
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
            // A null view leaves the views without a click listener.
            ClickListener listener = mView == null ? null
                    : (mClickListener == null ? (mClickListener = new ClickListener()) : mClickListener).setValue(mView);
            this.multiTouchMenu.setOnClickListener(listener);
            this.exit.setOnClickListener(listener);
            this.input.setOnClickListener(listener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public static class ClickListener implements View.OnClickListener {
        private MultiTouchView value;

        public ClickListener setValue(MultiTouchView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onClick(arg0);
        }
    }
}
