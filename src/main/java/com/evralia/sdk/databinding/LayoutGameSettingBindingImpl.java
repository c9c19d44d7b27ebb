/*
 * Binds the game-settings layout to a GameSettingView so that eleven views share one click handler
 * that forwards to it. The constructor resolves 32 view slots through mapBindings, hands them to
 * the superclass in its parameter order and marks everything dirty. setView or setVariable then
 * raises a dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the instance lock and, when either bit is set, attaches the shared ViewClickListener to the
 * clickable views, or removes it when the view is null.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.ViewIds;

import com.evralia.sdk.BR;

public class LayoutGameSettingBindingImpl extends LayoutGameSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots 11 to 31, so mapBindings can find views that have an id but
     * no binding tag; each slot number must match the cast index passed to the superclass
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.control_mode_title, 11);
        sViewsWithIds.put(ViewIds.pointer_mode_check, 12);
        sViewsWithIds.put(ViewIds.pointer_mode_msg, 13);
        sViewsWithIds.put(ViewIds.touch_mode_msg, 14);
        sViewsWithIds.put(ViewIds.frame_rate_title, 15);
        sViewsWithIds.put(ViewIds.fps_30_msg, 16);
        sViewsWithIds.put(ViewIds.fps_60_msg, 17);
        sViewsWithIds.put(ViewIds.fps_144_msg, 18);
        sViewsWithIds.put(ViewIds.quality_title, 19);
        sViewsWithIds.put(ViewIds.smooth_msg, 20);
        sViewsWithIds.put(ViewIds.hd_msg, 21);
        sViewsWithIds.put(ViewIds.ultra_hd_msg, 22);
        sViewsWithIds.put(ViewIds.customize_msg, 23);
        sViewsWithIds.put(ViewIds.bit_diy_seekbar, 24);
        sViewsWithIds.put(ViewIds.line, 25);
        sViewsWithIds.put(ViewIds.show_net_msg, 26);
        sViewsWithIds.put(ViewIds.network_switch, 27);
        sViewsWithIds.put(ViewIds.voice_msg, 28);
        sViewsWithIds.put(ViewIds.voice_switch, 29);
        sViewsWithIds.put(ViewIds.three_mouse_msg, 30);
        sViewsWithIds.put(ViewIds.three_mouse_switch, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private ViewClickListener viewClickListener;

    // View Binding
    @Override
    public void setView(@Nullable com.evralia.sdk.view.GameSettingView View) {
        // Stores the new target before raising bit 0x1 under the lock, so the next executeBindings
        // reads this value; requestRebind schedules the pass rather than running it now.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }
    // Constructor

    @androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
    public LayoutGameSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 32 covers the root at index 0, the ten clickable views at 1 to 10 and
        // the id-mapped views at 11 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private LayoutGameSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array element is cast to the type the superclass expects, in its parameter order; a
        // layout whose view at a slot has another type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.ray.customkey.view.SeekBarWithNum) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[25]
            , (com.evralia.sdk.view.CustomSwitch) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (com.evralia.sdk.view.CustomSwitch) bindings[31]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (com.evralia.sdk.view.CustomSwitch) bindings[29]
            );
        // Clears the tags on the root and on the ten views at slots 1 to 10, which mapBindings
        // located by their binding tags rather than through the id table.
        this.close.setTag(null);
        this.customizeLayout.setTag(null);
        this.fps144Layout.setTag(null);
        this.fps30Layout.setTag(null);
        this.fps60Layout.setTag(null);
        this.hdLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pointerModeLayout.setTag(null);
        this.smoothLayout.setTag(null);
        this.touchModeLayout.setTag(null);
        this.ultraHdLayout.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view;
        // invalidateAll then forces the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; it is assigned rather than ORed, which drops
                // any pending 0x1, harmless because the 0x3 mask in executeBindings treats both
                // bits alike.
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
        // Only BR.view is accepted; any other id returns false so the caller knows the variable is
        // not part of this layout, and a value of the wrong type throws ClassCastException.
        if (BR.view == variableId) {
            setView((com.evralia.sdk.view.GameSettingView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable objects are
        // registered and there is no field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setView arriving during the
            // rest of this pass raises a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evralia.sdk.view.GameSettingView view = mView;
        android.view.View.OnClickListener viewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // The single ViewClickListener is created on first use and then retargeted; for
                // example, after setView(v) the flags are 0x1, 0x1 & 0x3 is nonzero, and setView
                // on the listener returns it pointing at v, while a null view leaves the listener
                // null.
                if (view != null) {
                    // read view::onClick
                    viewViewOnClickListener = (((viewClickListener == null) ? (viewClickListener = new ViewClickListener()) : viewClickListener).setView(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All eleven views get the same listener, or null to remove it;
            // GameSettingView.onClick receives the clicked view to tell them apart.
            this.close.setOnClickListener(viewViewOnClickListener);
            this.customizeLayout.setOnClickListener(viewViewOnClickListener);
            this.fps144Layout.setOnClickListener(viewViewOnClickListener);
            this.fps30Layout.setOnClickListener(viewViewOnClickListener);
            this.fps60Layout.setOnClickListener(viewViewOnClickListener);
            this.hdLayout.setOnClickListener(viewViewOnClickListener);
            this.mboundView0.setOnClickListener(viewViewOnClickListener);
            this.pointerModeLayout.setOnClickListener(viewViewOnClickListener);
            this.smoothLayout.setOnClickListener(viewViewOnClickListener);
            this.touchModeLayout.setOnClickListener(viewViewOnClickListener);
            this.ultraHdLayout.setOnClickListener(viewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ViewClickListener implements android.view.View.OnClickListener{
        public com.evralia.sdk.view.GameSettingView view;
        public ViewClickListener setView(com.evralia.sdk.view.GameSettingView view) {
            this.view = view;
            // Returning null for a null view lets executeBindings clear the click listeners
            // instead of installing one with no target.
            return (view == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View v) {
            this.view.onClick(v); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
