/*
 * Connects a ControlModeView controller to layout_control_mode so that taps on eight views all
 * call the controller's onClick. The eight are the root controlModeLayout plus backLayout, close,
 * instructionsEntrance, multiTouchEntrance, pointerModeLayout, tdCursorMode and touchModeLayout.
 * Construction maps 29 views, passes them to the superclass, clears the tags on those eight and
 * calls invalidateAll. setController raises dirty bit 0x1 and requests a rebind. executeBindings
 * takes and clears the bits under the object lock and hands one reused listener, repointed at the
 * current controller, to all eight views.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.ViewIds;
import app.menu.ControlModeView;

import com.evralia.sdk.BR;

public class LayoutControlModeBindingImpl extends LayoutControlModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 28 are found by fixed ID. Slots 0 to 7 are absent here; they are exactly the
        // eight views whose tags the constructor clears and which receive the click listener.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.mouse_title, 8);
        sViewsWithIds.put(ViewIds.touch_mode_icon, 9);
        sViewsWithIds.put(ViewIds.touch_mode_tv, 10);
        sViewsWithIds.put(ViewIds.touch_mode_check, 11);
        sViewsWithIds.put(ViewIds.point_mode_icon, 12);
        sViewsWithIds.put(ViewIds.pointer_mode_tv, 13);
        sViewsWithIds.put(ViewIds.point_mode_check, 14);
        sViewsWithIds.put(ViewIds.mouse_size_message, 15);
        sViewsWithIds.put(ViewIds.mouse_size_layout, 16);
        sViewsWithIds.put(ViewIds.mouse_scale_left_seekbar_tv, 17);
        sViewsWithIds.put(ViewIds.mouse_scale_seekbar, 18);
        sViewsWithIds.put(ViewIds.evralia_bottommenu_protrait_mousesetting_right_seekbar_tv, 19);
        sViewsWithIds.put(ViewIds.mouse_speed_msg, 20);
        sViewsWithIds.put(ViewIds.mouse_speed_layout, 21);
        sViewsWithIds.put(ViewIds.slow, 22);
        sViewsWithIds.put(ViewIds.mouse_speed_seek_bar, 23);
        sViewsWithIds.put(ViewIds.fast, 24);
        sViewsWithIds.put(ViewIds.multi_touch_vip_icon, 25);
        sViewsWithIds.put(ViewIds.three_mouse_title, 26);
        sViewsWithIds.put(ViewIds.three_mouse_vip_icon, 27);
        sViewsWithIds.put(ViewIds.td_cursor_switch, 28);
    }
    /**
     * Created on the first pass that has a controller and kept afterwards; later rebinds only
     * retarget it.
     */
    @Nullable
    private ControlModeClickListener mControllerOnClickAndroidViewViewOnClickListener;

    public LayoutControlModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the length of the bindings array, slots 0 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private LayoutControlModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must sit at the position of the matching superclass parameter, not in slot
        // order. For example, slot 24 feeds fast and slot 22 feeds slow.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (com.evralia.sdk.view.CustomSeekBar) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.evralia.sdk.view.CustomSwitch) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        this.backLayout.setTag(null);
        this.close.setTag(null);
        // Here the root is also a superclass field, so no separate private reference to it is
        // kept.
        this.controlModeLayout.setTag(null);
        this.instructionsEntrance.setTag(null);
        this.multiTouchEntrance.setTag(null);
        this.pointerModeLayout.setTag(null);
        this.tdCursorMode.setTag(null);
        this.touchModeLayout.setTag(null);
        setRootTag(root);
        // Makes a first pass run even if no controller is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns exactly 0x2, replacing the all-ones starting value of the field, so the
                // pending check sees a single bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, 0x1 or 0x2, counts as pending; there are no child bindings to
            // consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.controller is accepted. Other IDs return false, and an object that is not a
        // ControlModeView throws ClassCastException at the cast.
        if (BR.controller == variableId) {
            setController((ControlModeView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable ControlModeView Controller) {
        // Stored before the bit is raised, so the pass that this bit triggers reads this
        // controller.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding before scheduling the rebind.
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
            // Swapping under the lock means a setController that arrives during this pass leaves
            // its bit set for the next pass instead of having it cleared here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ControlModeView controller = mController;
        ControlModeClickListener controllerOnClickAndroidViewViewOnClickListener = null;

        // Example: setController alone gives 0x1, and invalidateAll gives 0x2; 0x3 matches either,
        // so both paths refresh the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null controller the listener stays null, and all eight views lose their
                // click handlers.
                if (controller != null) {
                    // read controller::onClick
                    ControlModeClickListener controllerOnClickAndroidViewViewOnClickListener1 = mControllerOnClickAndroidViewViewOnClickListener;
                    controllerOnClickAndroidViewViewOnClickListener = ((controllerOnClickAndroidViewViewOnClickListener1 == null) ? (mControllerOnClickAndroidViewViewOnClickListener = new ControlModeClickListener()) : controllerOnClickAndroidViewViewOnClickListener1).bindController(controller);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All eight views share one listener instance, so the controller gets the tapped view
            // as its only way to tell them apart.
            this.backLayout.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.close.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.controlModeLayout.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.instructionsEntrance.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.multiTouchEntrance.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.pointerModeLayout.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.tdCursorMode.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
            this.touchModeLayout.setOnClickListener(controllerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ControlModeClickListener implements android.view.View.OnClickListener{
        public ControlModeView value;
        public ControlModeClickListener bindController(ControlModeView value) {
            this.value = value;
            // A null controller gives null back, so a cleared controller removes the listener
            // instead of leaving one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the tapped view to the controller unchanged.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
