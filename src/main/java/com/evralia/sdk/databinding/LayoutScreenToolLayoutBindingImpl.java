/*
 * Concrete binding for the screen tool layout. It maps the tree's fourteen views into an array,
 * passes them to the base constructor and queues a first binding pass. setView stores the new
 * ScreenToolLayout, sets dirty bit 0x1 under a lock and requests a rebind; invalidateAll sets bit
 * 0x2. executeBindings snapshots and clears those bits. When either is set, it installs one shared
 * ScreenToolClickListener on all nine CustomFloatView buttons, or clears their listeners when the
 * view variable is null.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evralia.sdk.BR;

import app.flutterplugin.ViewIds;

public class LayoutScreenToolLayoutBindingImpl extends LayoutScreenToolLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only four views are found by id, in slots 10 to 13. Slots 0 to 9 hold the root and the
        // nine buttons that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.connect_state_layout, 10);
        sViewsWithIds.put(ViewIds.custom_shortcuts_bar_padding, 11);
        sViewsWithIds.put(ViewIds.virtual_mouse_scroller_parent, 12);
        sViewsWithIds.put(ViewIds.virtual_mouse_scroller, 13);
    }
    @Nullable
    private ScreenToolClickListener mViewOnClickAndroidViewViewOnClickListener;

    public LayoutScreenToolLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, traced from the cast order below: 0 root ScreenToolLayout, 1 menu, 2 to
        // 7 item1 to item6, 8 leftMouse, 9 rightMouse, 10 to 13 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutScreenToolLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evralia.sdk.view.ConnectStateView) bindings[10]
            , (android.view.View) bindings[11]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[2]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[3]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[4]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[5]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[6]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[7]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[8]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[1]
            , (com.evralia.sdk.view.floation.CustomFloatView) bindings[9]
            , (com.evralia.sdk.view.floation.ScreenToolLayout) bindings[0]
            , (com.evralia.sdk.view.virtual.VirtualMouseScroller) bindings[13]
            , (com.evralia.sdk.view.virtual.VirtualMouseScrollerParent) bindings[12]
            );
        // Clears the tags on the ten views that carried bindings once they are located; the four
        // id-mapped views keep theirs.
        this.item1.setTag(null);
        this.item2.setTag(null);
        this.item3.setTag(null);
        this.item4.setTag(null);
        this.item5.setTag(null);
        this.item6.setTag(null);
        this.leftMouse.setTag(null);
        this.menu.setTag(null);
        this.rightMouse.setTag(null);
        this.screenToolLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind, so the first pass runs even before setView is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, dropping a pending 0x1. Bit 0x2 still satisfies the 0x3
                // test, so the next pass reapplies listeners from the current mView.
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

    /**
     * Returns true only for BR.view; the cast throws ClassCastException if the object is not a
     * ScreenToolLayout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((com.evralia.sdk.view.floation.ScreenToolLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable com.evralia.sdk.view.floation.ScreenToolLayout View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.view are told at once. The button listeners themselves change only when
        // executeBindings runs.
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (local field count 0), so there is never a field change
        // that needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock keeps a concurrent setView from being lost: its bit
        // lands in mDirtyFlags after the clear and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evralia.sdk.view.floation.ScreenToolLayout view = mView;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        boolean viewNull = false;
        if ((dirtyFlags & 0x3L) != 0) {

                // read view != null
                viewNull = view == null;

                // Example: with mView null every button gets a null listener. Otherwise the lazily
                // created listener is retargeted to mView and returned, and that instance is
                // reused on later passes.
                androidViewViewOnClickListener = ((viewNull) ? (android.view.View.OnClickListener) (null) : ((mViewOnClickAndroidViewViewOnClickListener == null) ? (mViewOnClickAndroidViewViewOnClickListener = new ScreenToolClickListener()) : mViewOnClickAndroidViewViewOnClickListener).setView4(view));
        }
        // Uses the same mask as the block above, so the nine buttons receive exactly the listener
        // computed in this pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.item1.setOnClickListener(androidViewViewOnClickListener);
            this.item2.setOnClickListener(androidViewViewOnClickListener);
            this.item3.setOnClickListener(androidViewViewOnClickListener);
            this.item4.setOnClickListener(androidViewViewOnClickListener);
            this.item5.setOnClickListener(androidViewViewOnClickListener);
            this.item6.setOnClickListener(androidViewViewOnClickListener);
            this.leftMouse.setOnClickListener(androidViewViewOnClickListener);
            this.menu.setOnClickListener(androidViewViewOnClickListener);
            this.rightMouse.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ScreenToolClickListener implements android.view.View.OnClickListener{
        public com.evralia.sdk.view.floation.ScreenToolLayout value;
        public ScreenToolClickListener setView4(com.evralia.sdk.view.floation.ScreenToolLayout value) {
            this.value = value;
            // Yields null for a null target; executeBindings reaches this only with a non-null
            // view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked button through, so the target can tell which of the nine buttons
            // fired.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
