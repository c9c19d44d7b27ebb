/*
 * Concrete frame-setting binding that sends clicks on backLayout, close and the root
 * ConstraintLayout to the FrameRateView controller's onClick. Construction fills a five-slot
 * array, where slots 0 to 2 are found by tag and mouseTitle and recyclerView come from the id
 * table, and then schedules a first binding pass. setController sets dirty bit 0x1 and requests a
 * rebind, and executeBindings uses the dirty bits to attach one shared listener, or null when no
 * controller is set.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.menu.FrameRateView;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class LayoutFrameSettingBindingImpl extends LayoutFrameSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 and 4 must agree with the casts of bindings[3] and bindings[4] in the private
        // constructor.
        sViewsWithIds.put(ViewIds.mouse_title, 3);
        sViewsWithIds.put(ViewIds.recycler_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private ControllerClickListener mControllerClickListener;

    public LayoutFrameSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, covering indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutFrameSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Views found by tag get that tag cleared after mapping, and mboundView0 is handled the
        // same way below.
        this.backLayout.setTag(null);
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no variable behind it, and it forces a full pass because
                // 0x2 & 0x3 is non-zero.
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
        // Returns false for any other id, and a value of the wrong type fails at the cast.
        if (BR.controller == variableId) {
            setController((FrameRateView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable FrameRateView Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable controller property before the rebind is scheduled.
        notifyPropertyChanged(BR.controller);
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
            // Taking and zeroing the flags inside the lock keeps the bit set by a concurrent
            // setController for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FrameRateView controller = mController;
        ControllerClickListener controllerClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Example: after setController(view) the flags are 0x1, and the listener is
                // created once and retargeted on later passes, while after setController(null) it
                // stays null and the views lose their click listener.
                if (controller != null) {
                    // read controller::onClick
                    controllerClickListener = (((mControllerClickListener == null) ? (mControllerClickListener = new ControllerClickListener()) : mControllerClickListener).setController2(controller));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.backLayout.setOnClickListener(controllerClickListener);
            this.close.setOnClickListener(controllerClickListener);
            this.mboundView0.setOnClickListener(controllerClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
    public static class ControllerClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the controller that onClick forwards the clicked view to.
         */
        public FrameRateView value;
        @Override
        public void onClick(View arg0) {
            value.onClick(arg0);
        }

        public ControllerClickListener setController2(FrameRateView value) {
            this.value = value;
            // A null result lets executeBindings clear listeners through the same
            // setOnClickListener calls.
            return value == null ? null : this;
        }
    }
}
