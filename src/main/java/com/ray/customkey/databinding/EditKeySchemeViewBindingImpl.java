/*
 * Concrete binding for edit_key_scheme_view that mainly carries two included entrance bindings
 * along with the outer layout. mapBindings fills 26 slots, using sIncludes for the two includes
 * and sViewsWithIds for the other views. The private constructor passes those slots to the base
 * fields and links both included bindings to this one. Invalidation, pending-binding checks, the
 * lifecycle owner and each binding pass are forwarded to both children, and this binding sets no
 * values on its own views. Change reports from the children arrive through onFieldChange and set
 * bits in mDirtyFlags.
 */
package com.ray.customkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ray.customkey.BR;

import md.IdRes;
import md.LayoutIds;

public class EditKeySchemeViewBindingImpl extends EditKeySchemeViewBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 1, a LinearLayout, includes layout_game_keyboard_add_entrance, whose binding lands in
    // slot 3. Slot 2, bigAddSchemeEntranceLayout, includes the big variant, whose binding lands in
    // slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    sIncludes.setIncludes(1, 
            new String[] {"layout_game_keyboard_add_entrance"},
            new int[] {3},
            new int[] {LayoutIds.layout_game_keyboard_add_entrance});
    sIncludes.setIncludes(2, 
            new String[] {"layout_game_keyboard_add_entrance_big"},
            new int[] {4},
            new int[] {LayoutIds.layout_game_keyboard_add_entrance_big});
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 5 to 25. Slot 0 is the root RelativeLayout, and slots 0 to 2 are the views
    // whose tags the constructor clears.
    sViewsWithIds.put(IdRes.llTitle, 5);
    sViewsWithIds.put(IdRes.rbRecommend, 6);
    sViewsWithIds.put(IdRes.rbDiy, 7);
    sViewsWithIds.put(IdRes.tvCurrentScheme, 8);
    sViewsWithIds.put(IdRes.listView, 9);
    sViewsWithIds.put(IdRes.tvAddItem, 10);
    sViewsWithIds.put(IdRes.rlDiyEmpty, 11);
    sViewsWithIds.put(IdRes.ivEmpty, 12);
    sViewsWithIds.put(IdRes.border, 13);
    sViewsWithIds.put(IdRes.ivClose, 14);
    sViewsWithIds.put(IdRes.preview_layout, 15);
    sViewsWithIds.put(IdRes.etCurrentPreview, 16);
    sViewsWithIds.put(IdRes.ivEdit, 17);
    sViewsWithIds.put(IdRes.ivDelete, 18);
    sViewsWithIds.put(IdRes.touchEventView, 19);
    sViewsWithIds.put(IdRes.llPreview, 20);
    sViewsWithIds.put(IdRes.tvEdit, 21);
    sViewsWithIds.put(IdRes.tvUse, 22);
    sViewsWithIds.put(IdRes.big_close, 23);
    sViewsWithIds.put(IdRes.input_key_view_bg, 24);
    sViewsWithIds.put(IdRes.inputKeyView, 25);
  }
  // views
  private final android.widget.RelativeLayout mboundView0;
  /**
   * Parent of the small included layout; after its tag is cleared it is not used again.
   */
  private final android.widget.LinearLayout mboundView1;

  public EditKeySchemeViewBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private EditKeySchemeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // onFieldChange treats field 0 as the small included binding and field 1 as the big one.
    super(bindingComponent, root, 2
        , (com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBigBinding) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageView) bindings[23]
        , (android.view.View) bindings[13]
        , (android.widget.EditText) bindings[16]
        , (com.ray.customkey.view.InputKeyView) bindings[25]
        , (android.view.View) bindings[24]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ListView) bindings[9]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RelativeLayout) bindings[11]
        , (com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBinding) bindings[3]
        , (com.zalbero.sdk.cn.view.event.TouchEventView) bindings[19]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        );
    // Marks the included binding as contained by this one, so a rebind it requests is routed
    // through this binding and run by executeBindingsOn below.
    setContainedBinding(this.bigAddSchemeEntrance);
    this.bigAddSchemeEntranceLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setContainedBinding(this.smallAddSchemeEntrance);
    setRootTag(root);
    // Narrows the all-bits-set initial flags to 0x8 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the refresh-all bit. Invalidating the children as well makes the next pass
        // rebuild them, not just clear this binding's flags.
        mDirtyFlags = 0x8L;
    }
    smallAddSchemeEntrance.invalidateAll();
    bigAddSchemeEntrance.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child counts as pending here, so callers only need to ask the outer
    // binding.
    if (smallAddSchemeEntrance.hasPendingBindings()) {
        return true;
    }
    if (bigAddSchemeEntrance.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.view == variableId) {
      setView((com.ray.customkey.view.EditKeyRootView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setView(com.ray.customkey.view.EditKeyRootView View) {
    // Only stores the reference. There is no dirty bit, no notifyPropertyChanged and no
    // requestRebind, unlike CustomGameKeyBindingImpl.setView.
    this.mView = View;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The children get the same owner, so any LiveData they observe follows the outer lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    smallAddSchemeEntrance.setLifecycleOwner(lifecycleOwner);
    bigAddSchemeEntrance.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSmallAddSchemeEntrance((com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBinding) object, fieldId);
      case 1 :
        return onChangeBigAddSchemeEntrance((com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBigBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSmallAddSchemeEntrance(com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBinding SmallAddSchemeEntrance, int fieldId) {
    // Only a whole-binding change (BR._all) sets bit 0x1; any other field id is ignored and
    // returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBigAddSchemeEntrance(com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBigBinding BigAddSchemeEntrance, int fieldId) {
    // Same as the small entrance, using bit 0x2.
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
    // The flags are cleared without being read, so each pass rebinds both children whatever bits
    // were set.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(smallAddSchemeEntrance);
    executeBindingsOn(bigAddSchemeEntrance);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
