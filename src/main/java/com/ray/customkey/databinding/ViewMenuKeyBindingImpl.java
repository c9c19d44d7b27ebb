/*
 * Concrete binding for the menu-key layout. mapBindings fills 21 slots once, and the constructor
 * passes them to the parent and clears the tags of the seven clickable views. Setting the
 * MenuKeyView variable marks flag 0x1, and invalidateAll sets 0x2. On the next executeBindings,
 * either flag makes one shared MenuKeyClickListener be attached to all seven clickable views, and
 * that listener forwards each click to the MenuKeyView's onClick. The flags are guarded by
 * synchronized(this), so setView and executeBindings may run on different threads.
 */
package com.ray.customkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ray.customkey.BR;
import com.ray.customkey.view.MenuKeyView;

import res.IdRes;

public class ViewMenuKeyBindingImpl extends ViewMenuKeyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The thirteen views found by id take slots 8 to 20. Slots 1 to 7 do not appear here; they
        // hold the seven views whose tags are cleared below and whose listeners executeBindings
        // sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdRes.top_and_key_view_layout, 8);
        sViewsWithIds.put(IdRes.key_view_layout, 9);
        sViewsWithIds.put(IdRes.commonKeyView, 10);
        sViewsWithIds.put(IdRes.mouseKeyBoard, 11);
        sViewsWithIds.put(IdRes.wheelKeyBoard, 12);
        sViewsWithIds.put(IdRes.top_layout, 13);
        sViewsWithIds.put(IdRes.rg_switch_keyboard_mouse, 14);
        sViewsWithIds.put(IdRes.rb_keyboard, 15);
        sViewsWithIds.put(IdRes.rb_mouse, 16);
        sViewsWithIds.put(IdRes.select_layout, 17);
        sViewsWithIds.put(IdRes.select_msg, 18);
        sViewsWithIds.put(IdRes.select_list, 19);
        sViewsWithIds.put(IdRes.switch_layout, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private MenuKeyClickListener mViewOnClickAndroidViewViewOnClickListener;

    public ViewMenuKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 21 is the root in slot 0, seven views in slots 1 to 7, and thirteen
        // id-mapped views in slots 8 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ViewMenuKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot for the parent's parameter order; for example, clear is slot 2,
        // close is slot 4 and switchKeyMode is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.ray.customkey.view.CommonKeyView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (com.ray.customkey.view.MouseKeyView) bindings[11]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.ray.customkey.view.WheelKeyView) bindings[12]
            );
        // Clears the tags on the seven clicked views and on the root after mapping, before
        // setRootTag records the binding on the root.
        this.clear.setTag(null);
        this.close.setTag(null);
        this.combination.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.save.setTag(null);
        this.singleKey.setTag(null);
        this.switchKeyMode.setTag(null);
        this.switchLayoutTouch.setTag(null);
        setRootTag(root);
        // Requests the first binding pass. Because mView is still null at that point, the pass
        // sets null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means the binding is fully invalid. The assignment replaces a pending 0x1,
                // but executeBindings tests the mask 0x3, so listeners are still refreshed.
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
        // Only BR.view is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.view == variableId) {
            setView((com.ray.customkey.view.MenuKeyView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.ray.customkey.view.MenuKeyView View) {
        this.mView = View;
        synchronized(this) {
            // Flag 0x1 records that the view changed. It is OR-ed so that a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that the view variable changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setView arriving during this pass
        // sets a fresh flag and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ray.customkey.view.MenuKeyView menuKeyClassView = mView;
        MenuKeyClickListener viewClickListenerMethodsViewOnClickAndroidViewView = null;

        // Example: after setView the flags are 0x1, and 0x1 & 0x3 = 1, so the listener is rebuilt;
        // after invalidateAll, 0x2 & 0x3 = 2 also qualifies.
        if ((dirtyFlags & 0x3L) != 0) {



                // One listener instance is created lazily and reused, and each pass only retargets
                // it at the current view. A null view leaves the local variable null.
                if (menuKeyClassView != null) {
                    // read view::onClick
                    viewClickListenerMethodsViewOnClickAndroidViewView = (((mViewOnClickAndroidViewViewOnClickListener == null) ? (mViewOnClickAndroidViewViewOnClickListener = new MenuKeyClickListener()) : mViewOnClickAndroidViewViewOnClickListener).setValue(menuKeyClassView));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven views share a single listener, so MenuKeyView.onClick receives the clicked
            // view and must tell the views apart by that argument.
            this.clear.setOnClickListener(viewClickListenerMethodsViewOnClickAndroidViewView);
            this.close.setOnClickListener(viewClickListenerMethodsViewOnClickAndroidViewView);
            this.combination.setOnClickListener(viewClickListenerMethodsViewOnClickAndroidViewView);
            this.save.setOnClickListener(viewClickListenerMethodsViewOnClickAndroidViewView);
            this.singleKey.setOnClickListener(viewClickListenerMethodsViewOnClickAndroidViewView);
            this.switchKeyMode.setOnClickListener(viewClickListenerMethodsViewOnClickAndroidViewView);
            this.switchLayoutTouch.setOnClickListener(viewClickListenerMethodsViewOnClickAndroidViewView);
        }
    }
    // Listener Stub Implementations
    public static class MenuKeyClickListener implements android.view.View.OnClickListener{
        public MenuKeyView value;
        /**
         * Returning null for a null value lets the caller pass null to setOnClickListener, which
         * clears the listeners.
         */
        public MenuKeyClickListener setValue(MenuKeyView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the MenuKeyView stored by the last
            // setValue.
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
