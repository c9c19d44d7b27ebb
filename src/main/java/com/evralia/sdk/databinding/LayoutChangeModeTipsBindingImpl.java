/*
 * Implements the change-mode tips binding by routing clicks on the cancel and confirm buttons to
 * the bound ChangeModeDialog. The public constructor maps the tree into 14 slots. Slot 0 is the
 * CardView root, slots 1 and 2 are confirm and cancel found by binding tag, and slots 3 to 13 come
 * from sViewsWithIds. setView marks bit 0x1 dirty and invalidateAll sets bit 0x2. executeBindings
 * reacts to either bit by pointing one reusable ViewOnClickListener at the current dialog and
 * attaching it to both buttons.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.BR;
import com.evralia.sdk.view.CustomSwitch;

import app.flutterplugin.ViewIds;

import app.dialog.ChangeModeDialog;

public class LayoutChangeModeTipsBindingImpl extends LayoutChangeModeTipsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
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

    /**
     * Dirty bits: 0x1 means the dialog changed and 0x2 means everything is invalid; the
     * constructor's invalidateAll replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Root card, kept here only so its binding tag can be cleared, since the base class has no
     * field for it.
     */
    private final CardView mboundView0;

    /**
     * Created on the first bind that has a non-null dialog and reused afterward, so a rebind
     * repoints this object instead of allocating a new one.
     */
    private LayoutChangeModeTipsBindingImpl.ViewOnClickListener mViewOnClickAndroidViewViewOnClickListener;

    public LayoutChangeModeTipsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LayoutChangeModeTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (ConstraintLayout) bindings[6], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[7], (AppCompatImageView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[10], (CustomSwitch) bindings[11], (TextView) bindings[9], (ImageView) bindings[12], (TextView) bindings[13]);
        // Clears the binding tags that mapBindings used to find these views, so the tags do not
        // stay on the views after binding.
        this.cancel.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;                  
        } 
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) return true;

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Only BR.view is recognised; returning false tells the caller this layout has no such
        // variable.
        if (BR.view == variableId) {
            setView(((ChangeModeDialog) variable));
            return true;
        }
        return false;
    }

    @Override
    public void setView(ChangeModeDialog view) {
        this.mView = view;
        synchronized(this) {
            this.mDirtyFlags |= 1L;         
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
            // Copies and clears the flags under the lock, so a setView that runs during binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }   
        ChangeModeDialog view = mView;
        LayoutChangeModeTipsBindingImpl.ViewOnClickListener viewViewOnClickListener = null;

        // Example: after setView(d) dirtyFlags is 1, and 1 & 3 is nonzero, so the shared listener
        // is pointed at d and attached to both buttons; after setView(null) the local stays null
        // and both buttons lose their listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (view != null) {
                LayoutChangeModeTipsBindingImpl.ViewOnClickListener __viewOnClickListener = mViewOnClickAndroidViewViewOnClickListener;
                if (__viewOnClickListener == null) {
                    __viewOnClickListener = new LayoutChangeModeTipsBindingImpl.ViewOnClickListener();
                    mViewOnClickAndroidViewViewOnClickListener = __viewOnClickListener;
                }
                viewViewOnClickListener = __viewOnClickListener.setListener(view);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancel.setOnClickListener(viewViewOnClickListener);
            this.confirm.setOnClickListener(viewViewOnClickListener);
        }
    }

    // Forwards clicks to the bound dialog.
    public static class ViewOnClickListener implements View.OnClickListener{
        public ChangeModeDialog listener;

        public ViewOnClickListener setListener(ChangeModeDialog value) {
            this.listener = value;
            // Returning null for a null dialog lets the caller attach no listener rather than one
            // that forwards to null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // executeBindings attaches this object only after setListener has received a non-null
            // dialog.
            this.listener.onClick(arg0); 
        }
    }
}
