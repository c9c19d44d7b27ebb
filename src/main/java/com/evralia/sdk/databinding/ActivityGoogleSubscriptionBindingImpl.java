/*
 * Concrete binding for the Google subscription layout that routes clicks on four text views to the
 * activity's onClick. The constructor maps the tree, clears the binding tags and calls
 * invalidateAll. setActivity records the change in mDirtyFlags and requests a rebind.
 * executeBindings later takes the flags and installs one shared GoogleSubscriptionClickListener on
 * continueBtn, privacy, restorePurchase and termsOfService. Every read and write of mDirtyFlags is
 * inside synchronized(this), because setters and the rebind pass can interleave.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.BR;
import com.evralia.sdk.activity.GoogleSubscriptionActivity;

import app.flutterplugin.ViewIds;

public class ActivityGoogleSubscriptionBindingImpl extends ActivityGoogleSubscriptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only views that have ids but no expressions, in slots 5 to 13. Slots 1 to 4 are the
     * text views with click expressions, which mapBindings finds through their layout tags, and
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.banner, 5);
        sViewsWithIds.put(ViewIds.page_indicator_1, 6);
        sViewsWithIds.put(ViewIds.page_indicator_2, 7);
        sViewsWithIds.put(ViewIds.page_indicator_3, 8);
        sViewsWithIds.put(ViewIds.main, 9);
        sViewsWithIds.put(ViewIds.unit, 10);
        sViewsWithIds.put(ViewIds.price, 11);
        sViewsWithIds.put(ViewIds.original_price, 12);
        sViewsWithIds.put(ViewIds.continue_layout, 13);
    }
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Created lazily in executeBindings and reused on later passes, so rebinding does not allocate
     * a new listener each time.
     */
    private GoogleSubscriptionClickListener mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityGoogleSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the root, four tagged views and nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityGoogleSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find the tagged views, now that they
        // are held in fields.
        this.continueBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacy.setTag(null);
        this.restorePurchase.setTag(null);
        this.termsOfService.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the listeners are applied even before any activity is set;
        // with none set, they are cleared to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole layout dirty, independent of which variable changed.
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
            setActivity((com.evralia.sdk.activity.GoogleSubscriptionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.evralia.sdk.activity.GoogleSubscriptionActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Raises bit 0x1 under the lock, so a pass running at the same time either sees it or
            // leaves it set for the next pass.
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
            // Takes a snapshot and clears under the lock, then does the work outside it; a
            // setActivity during the pass raises the flag again for a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.evralia.sdk.activity.GoogleSubscriptionActivity activity = mActivity;
            android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both bits. After setActivity the flags are 0x1, after invalidateAll they
        // are 0x2, and either value gives a nonzero result.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null activity the listener stays null, so the four views lose their click
            // handlers.
            if (activity != null) {
                // @android:type/view.View.OnClickListener com.evralia.sdk.activity.GoogleSubscriptionActivity.onClick(android.view.View)
                activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new GoogleSubscriptionClickListener()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One listener instance serves all four views; each click passes the clicked view to
            // the activity's onClick.
            this.continueBtn.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.privacy.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.restorePurchase.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.termsOfService.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Forwards clicks to the bound activity
    public static class GoogleSubscriptionClickListener implements android.view.View.OnClickListener{
        /**
         * Public and reassigned on each pass; the views read it at click time, so clicks reach the
         * most recently bound activity.
         */
        public GoogleSubscriptionActivity value;
        public GoogleSubscriptionClickListener setValue(GoogleSubscriptionActivity value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener to clear clicks.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the activity's onClick.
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
