package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.dialog.NoProDialog;
import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

/**
 * Slot 0 is the root, the clickable views come by their binding_N tags and the rest by id;
 * clicks go to the bound NoProDialog.
 */
public class LayoutProTipBindingImpl extends LayoutProTipBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_image, 4);
        sViewsWithIds.put(ViewIds.title, 5);
        sViewsWithIds.put(ViewIds.msg, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private ClickListener mClickListener;

    public LayoutProTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutProTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.close.setTag(null);
        this.buyNow.setTag(null);
        this.startFreeTrial.setTag(null);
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
            setView((NoProDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setView(@Nullable NoProDialog view) {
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
            this.close.setOnClickListener(listener);
            this.buyNow.setOnClickListener(listener);
            this.startFreeTrial.setOnClickListener(listener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public static class ClickListener implements View.OnClickListener {
        private NoProDialog value;

        public ClickListener setValue(NoProDialog value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onClick(arg0);
        }
    }
}
