/*
 * Concrete binding for the custom_game_key layout that routes the panel's clickable views to a
 * single CustomGameKeyView. mapBindings collects the layout's views into a 27-slot array, and the
 * private constructor hands them to the base fields before scheduling a first pass. setView and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits and, if either was set, installs one shared ViewClickHandler on eleven views,
 * whose clicks then reach the bound view's onClick.
 */
package com.ray.customkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ray.customkey.BR;
import com.ray.customkey.view.CustomGameKeyView;

import md.IdRes;

public class CustomGameKeyBindingImpl extends CustomGameKeyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to bindings-array slots 12 to 26; slots 0 to 11 are the views whose tags the
   * constructor clears, so 27 slots cover indexes 0 through 26.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(IdRes.custom_game_key_layout, 12);
    sViewsWithIds.put(IdRes.custom_name, 13);
    sViewsWithIds.put(IdRes.custom_size_layout, 14);
    sViewsWithIds.put(IdRes.size_msg, 15);
    sViewsWithIds.put(IdRes.size_seek_bar, 16);
    sViewsWithIds.put(IdRes.current_size, 17);
    sViewsWithIds.put(IdRes.custom_alpha_layout, 18);
    sViewsWithIds.put(IdRes.alpha_msg, 19);
    sViewsWithIds.put(IdRes.alpha_seek_bar, 20);
    sViewsWithIds.put(IdRes.current_alpha, 21);
    sViewsWithIds.put(IdRes.key_mode_layout, 22);
    sViewsWithIds.put(IdRes.press_mode_title, 23);
    sViewsWithIds.put(IdRes.move_switch_title, 24);
    sViewsWithIds.put(IdRes.move_switch_btn, 25);
    sViewsWithIds.put(IdRes.line, 26);
  }
  // variables
  private CustomGameKeyBindingImpl.ViewClickHandler mViewClickHandler;

  public CustomGameKeyBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private CustomGameKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[19]
        , (com.ray.customkey.view.CustomSeekBar) bindings[20]
        , (TextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (TextView) bindings[11]
        , (TextView) bindings[21]
        , (TextView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (TextView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (TextView) bindings[7]
        , (android.view.View) bindings[26]
        , (com.ray.customkey.view.CustomSwitch) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (TextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (TextView) bindings[23]
        , (com.ray.customkey.view.CustomFloatView) bindings[0]
        , (TextView) bindings[15]
        , (com.ray.customkey.view.SeekBarWithNum) bindings[16]
        );
    // The views in slots 0 to 11 were located through their tags during mapping; the tags are
    // cleared once that lookup is done.
    this.applyToAll.setTag(null);
    this.close.setTag(null);
    this.confirm.setTag(null);
    this.delete.setTag(null);
    this.edit.setTag(null);
    this.keyModeClick.setTag(null);
    this.keyModeClickToHole.setTag(null);
    this.keyModeLongPress.setTag(null);
    this.moveSwitchLayout.setTag(null);
    this.moveSwitchTips.setTag(null);
    this.pressModeTips.setTag(null);
    this.rootView.setTag(null);
    setRootTag(root);
    // mDirtyFlags starts with every bit set; this call narrows it to 0x2 and schedules the first
    // pass, which sets the listeners even if setView is never called (to null in that case).
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means refresh everything and bit 0x1 means the view variable changed;
        // executeBindings reacts to either through the mask 0x3.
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

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Returns false for any other id, so callers can tell this layout has no such variable.
    if (BR.view == variableId) {
      setView((com.ray.customkey.view.CustomGameKeyView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setView(com.ray.customkey.view.CustomGameKeyView View) {
    this.mView = View;
    synchronized(this) {
      // For example, setView(v) on clean flags makes them 0x1; 0x1 & 0x3 is non-zero, so the next
      // pass points every listener at v. setView(null) instead clears all eleven listeners.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.view);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no field change can dirty this
    // binding.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock. A setView that arrives during the pass then sets
    // a fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ray.customkey.view.CustomGameKeyView View = mView;
    CustomGameKeyBindingImpl.ViewClickHandler viewViewClickAndroidViewViewOnClickListener = null;
    // The handler is created on the first pass that has a non-null view and is reused afterwards,
    // with only its target swapped. A null view leaves the listener null, which removes the click
    // handlers below.
    if (((dirtyFlags & 0x3L) != 0) && (View != null)) {
      // read View::onClick
      viewViewClickAndroidViewViewOnClickListener = (((mViewClickHandler == null) ? (mViewClickHandler = new CustomGameKeyBindingImpl.ViewClickHandler()) : mViewClickHandler).setValue(View));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // rootView, in slot 0, gets no listener; only these eleven controls forward clicks.
      this.applyToAll.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.close.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.confirm.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.delete.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.edit.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.keyModeClick.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.keyModeClickToHole.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.keyModeLongPress.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.moveSwitchLayout.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.moveSwitchTips.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
      this.pressModeTips.setOnClickListener(viewViewClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class ViewClickHandler implements android.view.View.OnClickListener{
    public CustomGameKeyView value;
    public ViewClickHandler setValue(CustomGameKeyView value) {
      this.value = value;
      // Returning null for a null target lets the caller install no listener rather than one whose
      // onClick would dereference null.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Passes the clicked view along, so the bound view's onClick must tell the eleven controls
      // apart by the view it receives.
      this.value.onClick(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
