/*
 * Concrete binding for the shortcuts-add screen: it maps the inflated tree into a sixteen-slot
 * array, hands fifteen views to the parent constructor and keeps dirty bits for the activity, the
 * one variable it reacts to. Setting the activity sets bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears the bits under the lock and, if bit 0x1 or 0x4 was
 * set, installs one shared click listener on the confirm view, the back icon and the customize
 * frame. That listener forwards each click to the activity's onClick; with no activity the three
 * views get a null listener.
 */
package com.evralia.sdk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class ActivityShortcutsAddBindingImpl extends ActivityShortcutsAddBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-carrying view to its slot in the bindings array; slots 0 to 3 are not listed
     * and are found by their binding tags instead, which the constructor later clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.title, 4);
        sViewsWithIds.put(ViewIds.switch_key_type, 5);
        sViewsWithIds.put(ViewIds.type_key, 6);
        sViewsWithIds.put(ViewIds.type_operation, 7);
        sViewsWithIds.put(ViewIds.scroll_view, 8);
        sViewsWithIds.put(ViewIds.evralia_desktop_customize_name_tv, 9);
        sViewsWithIds.put(ViewIds.name_edit_text, 10);
        sViewsWithIds.put(ViewIds.divider, 11);
        sViewsWithIds.put(ViewIds.select_name_tv, 12);
        sViewsWithIds.put(ViewIds.selected_key_tips, 13);
        sViewsWithIds.put(ViewIds.selected_list, 14);
        sViewsWithIds.put(ViewIds.key_recycler_view, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created on the first bind and then reused, so binding a new activity retargets the same
     * listener object.
     */
    private ActivityClickListener mActivityClickListener;

    public ActivityShortcutsAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, slots 0 through 15 as used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityShortcutsAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not array order: for
        // example bindings[3] is the confirm TextView and bindings[2] the back icon.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            );
        // Clears the binding tags on the views that were located by tag.
        this.confirm.setTag(null);
        this.customizeBackIv.setTag(null);
        this.customizeLayoutFram.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later bind of the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings wires the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full rebind; executeBindings tests mask 0x5 (0x1 | 0x4), so
                // it still refreshes the click listeners.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings clears the bits.
     */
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.evralia.sdk.ui.shortcutsadd.ShortcutsAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers before scheduling the rebind.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.evralia.sdk.ui.shortcutsadd.ShortcutsAddViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear the bits under the same lock the setters use, so a bit set by a
        // concurrent setter is kept for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity activity = mActivity;
        ActivityClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // Example: after setActivity alone, dirtyFlags is 0x1, and 0x1 & 0x5 = 0x1, so the
        // listener is rebuilt.
        if ((dirtyFlags & 0x5L) != 0) {
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityClickListener == null) ? (mActivityClickListener = new ActivityClickListener()) : mActivityClickListener).bindActivity(activity));
                }
        }
        // Also runs when activity is null, which sets a null listener on all three views.
        if ((dirtyFlags & 0x5L) != 0) {
            this.confirm.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.customizeBackIv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.customizeLayoutFram.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ActivityClickListener implements android.view.View.OnClickListener{
        /**
         * Target of forwarded clicks; replaced on every bindActivity call.
         */
        public com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity activity;

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged, so one activity method receives clicks
            // from all three views.
            this.activity.onClick(arg0);
        }
        public ActivityClickListener bindActivity(com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity value) {
            this.activity = value;
            // A null value yields null instead of this listener.
            return this.activity == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
