/*
 * Wires four views of the floating menu pad, namely the details close layout, the focus replay
 * text, the lock image and the sample layout, to the bound ConnectStateView's onClick.
 * setStateView, or setVariable with BR.stateView, stores the view, raises flag 0x1 and requests a
 * rebind. executeBindings takes and clears the flags under the lock and, when any flag is set,
 * installs one shared ConnectStateClickListener on all four views, or null when no state view is
 * bound. The mapped array has twenty slots; five are found by tag and fifteen by id.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class ViewMyFloatMenuPadBindingImpl extends ViewMyFloatMenuPadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 4, the root and the four clickable views, are found by binding tag, so the id
        // table runs from 5 to 19.
        sViewsWithIds.put(ViewIds.delay_icon, 5);
        sViewsWithIds.put(ViewIds.delay_data, 6);
        sViewsWithIds.put(ViewIds.detail_layout, 7);
        sViewsWithIds.put(ViewIds.link_mode_title, 8);
        sViewsWithIds.put(ViewIds.details_link_mode, 9);
        sViewsWithIds.put(ViewIds.focus_relay_layout, 10);
        sViewsWithIds.put(ViewIds.focus_replay_vip, 11);
        sViewsWithIds.put(ViewIds.evralia_float_details_fram_tv, 12);
        sViewsWithIds.put(ViewIds.details_frame_data, 13);
        sViewsWithIds.put(ViewIds.evralia_float_details_networksize_tv, 14);
        sViewsWithIds.put(ViewIds.details_network_speed, 15);
        sViewsWithIds.put(ViewIds.evralia_float_details_dalay_tv, 16);
        sViewsWithIds.put(ViewIds.details_delay_data, 17);
        sViewsWithIds.put(ViewIds.evralia_float_details_nouse_view, 18);
        sViewsWithIds.put(ViewIds.details_close, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private ConnectStateClickListener mStateViewOnClickListener;

    public ViewMyFloatMenuPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: root at 0, four tag-found views at 1 to 4, and fifteen id-mapped views at 5 to
        // 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ViewMyFloatMenuPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, delayData
        // is slot 6 and delayIcon slot 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Only the root and the four tag-found views have their tags cleared here.
        this.detailsCloseLayout.setTag(null);
        this.focusReplay.setTag(null);
        this.lock.setTag(null);
        // The root has no superclass field, so it is kept privately.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sampleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the listeners to be set on the first pass even if no state view has
                // been bound yet.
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
        if (BR.stateView == variableId) {
            setStateView((com.evralia.sdk.view.ConnectStateView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStateView(@Nullable com.evralia.sdk.view.ConnectStateView StateView) {
        this.mStateView = StateView;
        synchronized(this) {
            // OR-ing keeps a 0x2 still pending from an earlier invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stateView);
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
            // Snapshot and clear under the lock, so a setStateView that races this pass raises 0x1
            // again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evralia.sdk.view.ConnectStateView stateView = mStateView;
        ConnectStateClickListener stateViewOnClickListener = null;
        // Mask 0x3 covers both flags; for example, flags 0x1 with a null state view skip this
        // block, leaving the listener null.
        if ((dirtyFlags & 0x3L) != 0 && stateView != null) {
            // reuse one listener instance for the bound state view
            if (this.mStateViewOnClickListener == null) {
                this.mStateViewOnClickListener = new ConnectStateClickListener();
            }
            stateViewOnClickListener = this.mStateViewOnClickListener.setValue(stateView);
        }
        // Also runs for a null state view, so unbinding removes the click listeners from all four
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same instance serves all four views, so ConnectStateView can tell them apart
            // only by the View argument passed to onClick.
            this.detailsCloseLayout.setOnClickListener(stateViewOnClickListener);
            this.focusReplay.setOnClickListener(stateViewOnClickListener);
            this.lock.setOnClickListener(stateViewOnClickListener);
            this.sampleLayout.setOnClickListener(stateViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ConnectStateClickListener implements android.view.View.OnClickListener {
        public com.evralia.sdk.view.ConnectStateView stateView;
        @Override
        public void onClick(android.view.View arg0) {
            // Throws if stateView is null; setValue prevents that by returning null, so no
            // listener is installed.
            this.stateView.onClick(arg0);
        }
        public ConnectStateClickListener setValue(com.evralia.sdk.view.ConnectStateView stateView) {
            this.stateView = stateView;
            // A null result tells executeBindings to clear the listeners rather than install this
            // instance.
            return this.stateView == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stateView
        flag 1 (0x2L): null
    flag mapping end*/
}
