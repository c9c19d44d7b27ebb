/*
 * Concrete custom-quality binding that sends clicks on backLayout, customClose and the root
 * ConstraintLayout to the controller's onClick. The constructor fills a nine-slot view array, with
 * slots 0 to 2 found by tag and slots 3 to 8 found through the id table, and hands those views to
 * the superclass. setController stores the controller, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the bits under a lock, then installs one reused
 * ControllerClickListener on the three views, or removes their listeners when the controller is
 * null.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.menu.QualityView;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class LayoutCustomQualityBindingImpl extends LayoutCustomQualityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to the slot that the private constructor casts, for example mouse_back to 3
        // and bit_diy_seekbar to 8, so changing a slot here means changing the matching cast.
        sViewsWithIds.put(ViewIds.mouse_back, 3);
        sViewsWithIds.put(ViewIds.mouse_title, 4);
        sViewsWithIds.put(ViewIds.current_bit_msg, 5);
        sViewsWithIds.put(ViewIds.current_bit, 6);
        sViewsWithIds.put(ViewIds.seek_bar_layout, 7);
        sViewsWithIds.put(ViewIds.bit_diy_seekbar, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private ControllerClickListener mControllerClickListener;

    public LayoutCustomQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, covering indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCustomQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.ray.customkey.view.SeekBarWithNum) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.backLayout.setTag(null);
        this.customClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so a later bind on that root finds it.
        setRootTag(root);
        // Schedules the first binding pass so that listeners match the controller state even
        // before setController is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the initial all-ones value, and because 0x2 & 0x3 is
                // non-zero the next pass resets all three listeners.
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
        // Any other id returns false to report that this layout has no such variable, and a
        // non-QualityView value for controller fails at the cast.
        if (BR.controller == variableId) {
            setController((QualityView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable QualityView Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        // Binding runs later, so several setController calls before the next pass collapse into
        // one executeBindings.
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
            // Reading and zeroing inside the lock means a setController that runs during this pass
            // leaves its bit set for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QualityView controller = mController;
        ControllerClickListener controllerClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Example: setController(null) leaves flags 0x1, and since 0x1 & 0x3 = 1 the block
                // runs but the listener stays null, so the calls below clear click handling.
                if (controller != null) {
                    // read controller::onClick
                    controllerClickListener = (((mControllerClickListener == null) ? (mControllerClickListener = new ControllerClickListener()) : mControllerClickListener).setController2(controller));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.backLayout.setOnClickListener(controllerClickListener);
            this.customClose.setOnClickListener(controllerClickListener);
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
         * executeBindings installs this listener only after setController2 has given it a non-null
         * value.
         */
        public QualityView value;
        @Override
        public void onClick(View arg0) {
            value.onClick(arg0);
        }

        public ControllerClickListener setController2(QualityView value) {
            this.value = value;
            // Returning null for a null controller lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
    }
}
