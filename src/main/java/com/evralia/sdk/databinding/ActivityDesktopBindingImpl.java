/*
 * Implements the desktop-layout binding by mapping the layout into a 36-slot array and wiring
 * click handling to the bound activity. Static tables tell mapBindings which slots hold included
 * layouts (14 and 15) and which views to find by id (16 to 35). The constructor casts the slots
 * into the base fields, clears binding tags, adopts the two nested bindings and invalidates
 * everything. Setters and nested-binding callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object's lock, attaches one shared
 * listener that forwards clicks to the activity, and runs both nested bindings.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ray.customkey.view.EditKeyRootView;
import com.zalbero.sdk.cn.view.RayStreamView;
import com.evralia.sdk.BR;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.view.GameSettingView;
import com.evralia.sdk.view.MultiTouchView;
import com.evralia.sdk.view.floation.CustomFloatView;
import com.evralia.sdk.view.menu.MenuRecyclerView;
import com.evralia.sdk.view.menu.OnScreenToolsView;
import com.evralia.sdk.view.shortcuts.CustomShortcutsBar;

import app.flutterplugin.ViewIds;
import app.flutterplugin.LayoutIds;

public class ActivityDesktopBindingImpl extends ActivityDesktopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes layout_screen_tool_layout with its binding in slot 14, and
        // slot 13, keyboardTopLayout, includes layout_bottommenu_softkeyboard in slot 15; the
        // capacity of 36 matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(0, 
            new String[] {"layout_screen_tool_layout"},
            new int[] {14},
            new int[] {LayoutIds.layout_screen_tool_layout});
        sIncludes.setIncludes(13, 
            new String[] {"layout_bottommenu_softkeyboard"},
            new int[] {15},
            new int[] {LayoutIds.layout_bottommenu_softkeyboard});
        // Views found by id fill slots 16 to 35; slots 1 to 12 are absent here and are the tagged
        // views that later receive the click listener.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rayStreamView, 16);
        sViewsWithIds.put(ViewIds.edit_key_root, 17);
        sViewsWithIds.put(ViewIds.stream_view_foreground, 18);
        sViewsWithIds.put(ViewIds.mobile_main_menu_layout, 19);
        sViewsWithIds.put(ViewIds.mobile_quality_iv, 20);
        sViewsWithIds.put(ViewIds.mobile_network_check_iv, 21);
        sViewsWithIds.put(ViewIds.android_bottom_menu_check_iv, 22);
        sViewsWithIds.put(ViewIds.android_menu_layout, 23);
        sViewsWithIds.put(ViewIds.custom_shortcuts_bar, 24);
        sViewsWithIds.put(ViewIds.layout_desktop_vk_key_tv, 25);
        sViewsWithIds.put(ViewIds.menu_guide_layout_parent, 26);
        sViewsWithIds.put(ViewIds.menu_guide_bg, 27);
        sViewsWithIds.put(ViewIds.menu_guide_layout, 28);
        sViewsWithIds.put(ViewIds.guide_icon, 29);
        sViewsWithIds.put(ViewIds.menu_guide_got_it, 30);
        sViewsWithIds.put(ViewIds.menu_view, 31);
        sViewsWithIds.put(ViewIds.screen_tool_view, 32);
        sViewsWithIds.put(ViewIds.game_setting, 33);
        sViewsWithIds.put(ViewIds.multi_touch_view, 34);
        sViewsWithIds.put(ViewIds.loadingContainer, 35);
    }
    /**
     * Created on the first bind with a non-null activity and reused afterwards, with bindActivity
     * retargeting it, so one instance serves all twelve clickable views.
     */
    private DesktopActivityClickListener mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityDesktopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 36-entry array from the view tree using the two tables above, then hands it to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityDesktopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes one slot for the base constructor's parameter in declared order; for
        // example, slot 22 feeds androidBottomMenuCheckIv, which sViewsWithIds maps from the
        // android_bottom_menu_check_iv id. A view of the wrong type in the layout fails here with
        // ClassCastException. The 2 counts the watched local fields, ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[22]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[23]
            , (ImageView) bindings[5]
            , (CustomShortcutsBar) bindings[24]
            , (EditKeyRootView) bindings[17]
            , (GameSettingView) bindings[33]
            , (AppCompatImageView) bindings[29]
            , (LayoutScreenToolLayoutBinding) bindings[14]
            , (ConstraintLayout) bindings[13]
            , (LayoutBottommenuSoftkeyboardBinding) bindings[15]
            , (TextView) bindings[25]
            , (FrameLayout) bindings[35]
            , (View) bindings[27]
            , (TextView) bindings[30]
            , (ConstraintLayout) bindings[28]
            , (ConstraintLayout) bindings[26]
            , (MenuRecyclerView) bindings[31]
            , (LinearLayout) bindings[19]
            , (CustomFloatView) bindings[1]
            , (ImageView) bindings[21]
            , (ImageView) bindings[3]
            , (ImageView) bindings[20]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[6]
            , (MultiTouchView) bindings[34]
            , (RayStreamView) bindings[16]
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[7]
            , (RelativeLayout) bindings[0]
            , (OnScreenToolsView) bindings[32]
            , (View) bindings[18]
            );
        // Tags used to locate these views during mapBindings are removed now that the views are
        // held in fields.
        this.androidBottomMenuLayout.setTag(null);
        this.androidControlledBackIv.setTag(null);
        this.androidControlledHomeIv.setTag(null);
        this.androidControlledtaskMenuIv.setTag(null);
        this.androidMobileBottomMenuLayout.setTag(null);
        // Makes this binding the container of the included one, so a rebind the included binding
        // requests is forwarded here.
        setContainedBinding(this.includeScreenView);
        this.keyboardTopLayout.setTag(null);
        setContainedBinding(this.keyboardTopMenu);
        this.mobileMenu.setTag(null);
        this.mobileNetworkIv.setTag(null);
        this.mobileQualityLayout.setTag(null);
        this.mobileStopLinkIv.setTag(null);
        this.evraliaDesktopAndroidControlledBottommenuViewBackFra.setTag(null);
        this.evraliaDesktopAndroidControlledBottommenuViewHomeFra.setTag(null);
        this.evraliaDesktopAndroidControlledBottommenuViewTaskmenuFra.setTag(null);
        this.root.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings attaches listeners even before
        // setActivity is called.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8 rather than OR-ing into them; the 0xc mask in executeBindings
     * picks that bit up. Both nested bindings are invalidated before a single rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        includeScreenView.invalidateAll();
        keyboardTopMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock, while the nested bindings answer for themselves
        // outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeScreenView.hasPendingBindings()) {
            return true;
        }
        if (keyboardTopMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.activity is accepted; any other id returns false and changes nothing, and a value of
     * another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.evralia.sdk.DesktopActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x4 is set under the lock, so a bind that sees the bit also
     * sees the new activity.
     */
    public void setActivity(@Nullable com.evralia.sdk.DesktopActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Gives both nested bindings the same owner so they follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeScreenView.setLifecycleOwner(lifecycleOwner);
        keyboardTopMenu.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is keyboardTopMenu and 1 is includeScreenView; returning true tells the base
     * class that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKeyboardTopMenu((com.evralia.sdk.databinding.LayoutBottommenuSoftkeyboardBinding) object, fieldId);
            case 1 :
                return onChangeIncludeScreenView((com.evralia.sdk.databinding.LayoutScreenToolLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1; any other field id is ignored and returns
     * false.
     */
    private boolean onChangeKeyboardTopMenu(com.evralia.sdk.databinding.LayoutBottommenuSoftkeyboardBinding KeyboardTopMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above, using bit 0x2.
     */
    private boolean onChangeIncludeScreenView(com.evralia.sdk.databinding.LayoutScreenToolLayoutBinding IncludeScreenView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, so a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evralia.sdk.DesktopActivity activity = mActivity;
        DesktopActivityClickListener activityOnClickAndroidViewViewOnClickListener = null;
        // 0xc combines the activity bit 0x4 and the invalidate-all bit 0x8; flags of 0x1 alone
        // give 0x1 & 0xc = 0, so listener work is skipped and only the nested bindings run below.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null activity the listener stays null, so the setters below remove the
                // click listeners from those views.
                if (activity != null) {
                    // read Activity::onClick(android.view.View)
                    activityOnClickAndroidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener;
                    if (activityOnClickAndroidViewViewOnClickListener == null) {
                        activityOnClickAndroidViewViewOnClickListener = new DesktopActivityClickListener();
                        mActivityOnClickAndroidViewViewOnClickListener = activityOnClickAndroidViewViewOnClickListener;
                    }
                    activityOnClickAndroidViewViewOnClickListener = activityOnClickAndroidViewViewOnClickListener.bindActivity(activity);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.androidBottomMenuLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.androidControlledBackIv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.androidControlledHomeIv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.androidControlledtaskMenuIv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.androidMobileBottomMenuLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            // The nested binding receives the activity directly, null included.
            this.keyboardTopMenu.setActivity(activity);
            this.mobileMenu.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.mobileNetworkIv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.mobileQualityLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.mobileStopLinkIv.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.evraliaDesktopAndroidControlledBottommenuViewBackFra.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.evraliaDesktopAndroidControlledBottommenuViewHomeFra.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.evraliaDesktopAndroidControlledBottommenuViewTaskmenuFra.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
        // Both nested bindings run on every pass, whatever this binding's flags are.
        executeBindingsOn(includeScreenView);
        executeBindingsOn(keyboardTopMenu);
    }
    /**
     * Forwards each click to the bound activity's onClick; bindActivity returns null for a null
     * activity, so callers receive no listener in that case.
     */
    public static class DesktopActivityClickListener implements android.view.View.OnClickListener{
        public com.evralia.sdk.DesktopActivity value;
        public DesktopActivityClickListener bindActivity(com.evralia.sdk.DesktopActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: keyboardTopMenu
        0x2L: includeScreenView
        0x4L: activity
        0x8L: invalidate all
    */
}
