/*
 * Concrete binding for the shortcut key settings layout. The constructor maps the inflated tree
 * into nine slots, clears the binding tags on the views that carry expressions and requests an
 * initial pass. setActivity raises dirty bit 0x1 and requests another pass. executeBindings takes
 * and clears the flags under the lock, then sets or clears one reused
 * ShortcutKeySettingsClickListener on its click targets.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.BR;
import com.evralia.sdk.activity.ShortcutKeySettingsActivity;

import app.flutterplugin.ViewIds;

/**
 * The only bound expression is the click handler. It is shared by add, backIv and
 * evraliaDesktopResetDefaultTv.
 */
public class ActivityShortcutKeySettingsBindingImpl extends ActivityShortcutKeySettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 8 are views with ids but no expressions. Slots 1 to 3 (backIv, add and
     * evraliaDesktopResetDefaultTv) are found through their layout tags, and slot 0 is the
     * ConstraintLayout root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title, 4);
        sViewsWithIds.put(ViewIds.switch_server_type, 5);
        sViewsWithIds.put(ViewIds.type_win, 6);
        sViewsWithIds.put(ViewIds.type_mac, 7);
        sViewsWithIds.put(ViewIds.recycler_view, 8);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private ShortcutKeySettingsClickListener mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityShortcutKeySettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root, three tagged views and five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityShortcutKeySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; for example,
        // slot 7 becomes typeMac and slot 6 becomes typeWin.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[8]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            );
        // Clears the binding tags used by mapBindings, now that these views are held in fields.
        this.add.setTag(null);
        this.backIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.evraliaDesktopResetDefaultTv.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the listeners are set, or cleared to null, before any
        // activity arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole layout dirty.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.activity; other ids are reported as not handled.
        if (BR.activity == variableId) {
            setActivity((com.evralia.sdk.activity.ShortcutKeySettingsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.evralia.sdk.activity.ShortcutKeySettingsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Raises bit 0x1 under the lock, so a pass running at the same time either sees it or
            // leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the @Bindable property before scheduling the pass that applies it.
        notifyPropertyChanged(BR.activity);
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
            // Takes a snapshot and clears under the lock; a setActivity during the pass raises the
            // flag again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.evralia.sdk.activity.ShortcutKeySettingsActivity activity = mActivity;
            android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 matches 0x1 after setActivity and 0x2 after invalidateAll; in either case the
        // listener is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null activity leaves the listener null, which clears clicks on all three views.
            if (activity != null) {
                // @android:type/view.View.OnClickListener com.evralia.sdk.activity.ShortcutKeySettingsActivity.onClick(android.view.View)
                activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new ShortcutKeySettingsClickListener()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.add.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.backIv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.evraliaDesktopResetDefaultTv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Forwards clicks to the bound activity
    public static class ShortcutKeySettingsClickListener implements android.view.View.OnClickListener{
        public ShortcutKeySettingsActivity value;
        public ShortcutKeySettingsClickListener setValue(ShortcutKeySettingsActivity value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reads value at click time, so the click reaches the most recently bound activity
            // with the clicked view.
            this.value.onClick(arg0); 
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
