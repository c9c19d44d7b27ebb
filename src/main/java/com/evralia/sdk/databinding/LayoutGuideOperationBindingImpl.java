/*
 * Binds the guide-operation layout to a GuideOperationPopup so that the close button and the
 * pointer-mode and touch-mode labels forward clicks to it. The constructor resolves seven slots,
 * passes six to the superclass and invalidates. setView raises dirty bit 0x1 and requests a
 * rebind, and executeBindings takes the bits under the lock and, when 0x1 or 0x2 is set, installs
 * one shared ViewClickListener on the three views or removes it when the popup is null.
 */
package com.evralia.sdk.databinding;

import app.guide.GuideOperationPopup;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class LayoutGuideOperationBindingImpl extends LayoutGuideOperationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by id; slots 1 to 3 are the clickable views located by tag, and
        // slot 0 is the root.
        sViewsWithIds.put(ViewIds.tab_layout, 4);
        sViewsWithIds.put(ViewIds.pointer_img, 5);
        sViewsWithIds.put(ViewIds.touch_viewpager, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private ViewClickListener viewClickListener;

    // View Binding
    @Override
    public void setView(@Nullable GuideOperationPopup View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }
    // Constructor

    @androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
    public LayoutGuideOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, three clickable views and three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutGuideOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        // Clears the tags on the root and on the three clickable views located by tag.
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pointerMode.setTag(null);
        this.touchMode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1; executeBindings masks with 0x3, so
                // either bit rereads mView.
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
        // Only BR.view is recognised; other ids return false, and a value that is not a
        // GuideOperationPopup throws ClassCastException.
        if (BR.view == variableId) {
            setView((GuideOperationPopup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means a setView during the rest of this pass sets a new bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        GuideOperationPopup view = mView;
        android.view.View.OnClickListener viewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (view != null) {
                    // read view::onClick
                    viewViewOnClickListener = (((viewClickListener == null) ? (viewClickListener = new ViewClickListener()) : viewClickListener).setView(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.close.setOnClickListener(viewViewOnClickListener);
            this.pointerMode.setOnClickListener(viewViewOnClickListener);
            this.touchMode.setOnClickListener(viewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ViewClickListener implements android.view.View.OnClickListener{
        public GuideOperationPopup view;
        public ViewClickListener setView(GuideOperationPopup view) {
            this.view = view;
            // A null result for a null popup keeps executeBindings from installing a listener with
            // no target.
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
