/*
 * Concrete binding for the Google Pay success layout. Its constructor maps the inflated tree into
 * an array, hands the five views with ids to the base class and schedules one initial pass. No
 * layout expression reads the activity variable, so executeBindings only clears the dirty flags
 * and setActivity just stores the reference.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class ActivityGooglePaySuccessBindingImpl extends ActivityGooglePaySuccessBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array: slot 0 is the root RelativeLayout,
     * which has no entry here, and slots 1 to 5 are the views with ids.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.main, 1);
        sViewsWithIds.put(ViewIds.close, 2);
        sViewsWithIds.put(ViewIds.price, 3);
        sViewsWithIds.put(ViewIds.date, 4);
        sViewsWithIds.put(ViewIds.try_pro_now, 5);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGooglePaySuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 6 sizes the array for the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGooglePaySuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout placed on the root now that the view is held in a field.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind call on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the whole-layout invalidation flag; while it is set,
                // hasPendingBindings returns true until executeBindings runs.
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
        // Returns true only for BR.activity; any other id is reported as not handled, and the
        // value is ignored.
        if (BR.activity == variableId) {
            setActivity((com.evralia.sdk.activity.GooglePaySuccessActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.evralia.sdk.activity.GooglePaySuccessActivity Activity) {
        // Only stores the reference; nothing depends on it, so no flag is raised and no rebind is
        // requested.
        this.mActivity = Activity;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to apply, so the pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
