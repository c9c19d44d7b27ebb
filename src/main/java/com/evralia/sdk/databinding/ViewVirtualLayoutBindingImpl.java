/*
 * Concrete binding for the virtual keyboard layout. The constructor maps the inflated tree into an
 * 18-slot array, hands the slots to the base constructor, clears the binding tags and calls
 * invalidateAll. setView and setVariable set a dirty bit and request a rebind. executeBindings
 * then reads and clears the bits under the lock and attaches one click listener, wrapping the
 * current VirtualKeyView, to six views. When the view is null, those six views get a null listener
 * instead.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evralia.sdk.BR;
import com.evralia.sdk.view.VirtualKeyView;

import app.flutterplugin.ViewIds;

public class ViewVirtualLayoutBindingImpl extends ViewVirtualLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes 7 to 17; slots 0 to 6 are the root and the six clickable
        // views, which mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.evralia_desktop_virtual_keyboard_defaultkey_lin, 7);
        sViewsWithIds.put(ViewIds.combo_key_iv, 8);
        sViewsWithIds.put(ViewIds.combo_key_tv, 9);
        sViewsWithIds.put(ViewIds.fn_padding, 10);
        sViewsWithIds.put(ViewIds.alt_tv, 11);
        sViewsWithIds.put(ViewIds.option_iv, 12);
        sViewsWithIds.put(ViewIds.command_iv, 13);
        sViewsWithIds.put(ViewIds.win_iv, 14);
        sViewsWithIds.put(ViewIds.view_pager, 15);
        sViewsWithIds.put(ViewIds.left_indicator, 16);
        sViewsWithIds.put(ViewIds.right_indicator, 17);
    }
    // variables
    private VirtualKeyClickListener mViewOnClickAndroidViewViewOnClickListener;

    public ViewVirtualLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 18 covers every slot index from 0 to 17 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ViewVirtualLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor's parameter order: for example,
        // bindings[0] is the root ConstraintLayout and bindings[5] the alt FrameLayout.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (com.evralia.sdk.view.CustomViewPager) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            );
        // mapBindings needed these tags to find slots 0 to 6; clearing them leaves each view's tag
        // free for other use.
        this.altLayout.setTag(null);
        this.comboKeyLayout.setTag(null);
        this.ctrlTv.setTag(null);
        this.fnTv.setTag(null);
        this.shiftTv.setTag(null);
        this.virtualKeyboardCons.setTag(null);
        this.windowsLayout.setTag(null);
        // Stores this binding on the root, so bind(view) later returns this instance instead of
        // creating a new one.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the listeners even if setView
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit; together with 0x1 it makes up the 0x3 mask tested in
                // executeBindings.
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
        // Only BR.view is accepted; any other id returns false, telling the caller this layout has
        // no such variable.
        if (BR.view == variableId) {
            setView((VirtualKeyView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable VirtualKeyView View) {
        this.mView = View;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses, so a pass that is already
            // running cannot clear it unseen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields, there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setView arriving during this
        // pass sets a fresh bit and leads to another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evralia.sdk.view.VirtualKeyView view = mView;
        VirtualKeyClickListener viewViewOnClickAndroidViewViewOnClickListener1 = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // read view
                if (view != null) {
                    // The listener is created on first use and reused afterwards; withView points
                    // it at the current view and returns it.
                    viewViewOnClickAndroidViewViewOnClickListener1 = (((mViewOnClickAndroidViewViewOnClickListener == null) ? (mViewOnClickAndroidViewViewOnClickListener = new VirtualKeyClickListener()) : mViewOnClickAndroidViewViewOnClickListener).withView(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This also runs when view is null, so a null listener removes click handling from all
            // six views.
            this.altLayout.setOnClickListener(viewViewOnClickAndroidViewViewOnClickListener1);
            this.comboKeyLayout.setOnClickListener(viewViewOnClickAndroidViewViewOnClickListener1);
            this.ctrlTv.setOnClickListener(viewViewOnClickAndroidViewViewOnClickListener1);
            this.fnTv.setOnClickListener(viewViewOnClickAndroidViewViewOnClickListener1);
            this.shiftTv.setOnClickListener(viewViewOnClickAndroidViewViewOnClickListener1);
            this.windowsLayout.setOnClickListener(viewViewOnClickAndroidViewViewOnClickListener1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
    public static class VirtualKeyClickListener implements android.view.View.OnClickListener{
        /**
         * The VirtualKeyView that receives every click forwarded by this listener.
         */
        public VirtualKeyView value;
        public VirtualKeyClickListener withView(VirtualKeyView value) {
            this.value = value;
            // Returning null for a null view makes the caller install no listener at all.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on, so the one VirtualKeyView handler serves all six keys.
            this.value.onClick(arg0);
        }
    }
}
