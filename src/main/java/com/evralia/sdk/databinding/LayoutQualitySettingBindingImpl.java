package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.menu.QualityView;
import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

/**
 * Slot 0 is the root, the clickable views come by their binding_N tags and the rest by id;
 * clicks go to the bound QualityView.
 */
public class LayoutQualitySettingBindingImpl extends LayoutQualitySettingBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.mouse_title, 2);
        sViewsWithIds.put(ViewIds.recycler_view, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private ClickListener mClickListener;

    public LayoutQualitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutQualitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            setController((QualityView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setController(@Nullable QualityView controller) {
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
            this.mboundView0.setOnClickListener(listener);
            this.close.setOnClickListener(listener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public static class ClickListener implements View.OnClickListener {
        private QualityView value;

        public ClickListener setValue(QualityView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onClick(arg0);
        }
    }
}
