/*
 * Connects a ChangeModeDialog to an inflated card layout so that taps on the cancel and confirm
 * views reach the dialog's onClick. The constructor maps 14 views, passes them to the superclass,
 * clears their tags and calls invalidateAll. setView or setVariable stores the dialog, raises
 * dirty bit 0x1 and requests a rebind. executeBindings then takes and clears the dirty bits under
 * the object lock and installs one shared listener, whose target is swapped in place on each pass.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dialog.ChangeModeDialog;
import app.flutterplugin.ViewIds;

import com.evralia.sdk.BR;

public class LayoutChangeModeTipsHorizontalBindingImpl extends LayoutChangeModeTipsHorizontalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 13 of the bindings array are found by fixed ID. Slots 0 to 2 are not listed here:
     * they are the root card and the two clickable views, whose tags the constructor clears once
     * they are mapped.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.open_mode, 3);
        sViewsWithIds.put(ViewIds.open_mode_msg, 4);
        sViewsWithIds.put(ViewIds.mode_icon, 5);
        sViewsWithIds.put(ViewIds.center_layout, 6);
        sViewsWithIds.put(ViewIds.hd_title, 7);
        sViewsWithIds.put(ViewIds.hd_msg, 8);
        sViewsWithIds.put(ViewIds.three_cursor_title, 9);
        sViewsWithIds.put(ViewIds.three_cursor_msg, 10);
        sViewsWithIds.put(ViewIds.three_cursor_switch, 11);
        sViewsWithIds.put(ViewIds.tips_icon, 12);
        sViewsWithIds.put(ViewIds.tips_msg, 13);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private ModeTipsClickListener mViewOnClickAndroidViewViewOnClickListener;

    public LayoutChangeModeTipsHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the length of the bindings array: the root at slot 0 plus slots 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutChangeModeTipsHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which is why onFieldChange returns false. The
        // casts must follow the superclass constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (com.evralia.sdk.view.CustomSwitch) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.cancel.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes a first pass run even if setView is never called; with no dialog, that pass sets
        // null click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x2 is left, replacing the all-ones
                // starting value; executeBindings' 0x3 mask accepts this bit too.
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
        // Any other ID returns false. A matching ID with an object that is not a ChangeModeDialog
        // fails the cast with ClassCastException.
        if (BR.view == variableId) {
            setView((ChangeModeDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable ChangeModeDialog View) {
        this.mView = View;
        synchronized(this) {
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
        // Reading and zeroing in one locked block means a setView that lands during this pass
        // raises a fresh bit and schedules another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangeModeDialog view = mView;
        ModeTipsClickListener viewOnClickAndroidViewViewOnClickListener = null;

        // Example: after setView alone the flags are 0x1, and after invalidateAll they are 0x2;
        // either one makes the 0x3 test nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no dialog the listener stays null, so cancel and confirm lose their click
                // handlers.
                if (view != null) {
                    // read view::onClick
                    ModeTipsClickListener viewOnClickAndroidViewViewOnClickListener1 = mViewOnClickAndroidViewViewOnClickListener;
                    // One listener instance is reused on every rebind; only its target changes.
                    viewOnClickAndroidViewViewOnClickListener = ((viewOnClickAndroidViewViewOnClickListener1 == null) ? (mViewOnClickAndroidViewViewOnClickListener = new ModeTipsClickListener()) : viewOnClickAndroidViewViewOnClickListener1).bindListener(view);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancel.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.confirm.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ModeTipsClickListener implements android.view.View.OnClickListener{
        public ChangeModeDialog value;
        public ModeTipsClickListener bindListener(ChangeModeDialog value) {
            this.value = value;
            // Returning null for a null dialog lets the caller clear a view's listener instead of
            // installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view through, so one dialog method serves both views.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
