/*
 * Exposes the twenty views of the menu-key layout as typed fields, including the custom key views
 * for common keys, mouse and wheel, the keyboard and mouse radio group, and the selection list. It
 * also holds one layout variable, the MenuKeyView. The static inflate and bind overloads create or
 * attach the binding for LayoutIds.view_menu_key, using DataBindingUtil's default component when
 * none is given. The subclass fills the view fields through the constructor. Callers then hand in
 * the MenuKeyView with setView, which is what wires the click handling, and getView reads it back.
 */
package com.ray.customkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ray.customkey.view.CommonKeyView;
import com.ray.customkey.view.MenuKeyView;
import com.ray.customkey.view.MouseKeyView;
import com.ray.customkey.view.WheelKeyView;

import res.LayoutIds;

/**
 * The class is abstract: the subclass maps the view tree into slots, implements setView and turns
 * the variable into listeners.
 */
public abstract class ViewMenuKeyBinding extends ViewDataBinding {
  @NonNull
  public final TextView clear;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView combination;

  @NonNull
  public final CommonKeyView commonKeyView;

  @NonNull
  public final FrameLayout keyViewLayout;

  @NonNull
  public final MouseKeyView mouseKeyBoard;

  @NonNull
  public final RadioButton rbKeyboard;

  @NonNull
  public final RadioButton rbMouse;

  @NonNull
  public final RadioGroup rgSwitchKeyboardMouse;

  @NonNull
  public final TextView save;

  @NonNull
  public final ConstraintLayout selectLayout;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final TextView selectMsg;

  @NonNull
  public final TextView singleKey;

  @NonNull
  public final AppCompatTextView switchKeyMode;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final LinearLayout switchLayoutTouch;

  @NonNull
  public final ConstraintLayout topAndKeyViewLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final WheelKeyView wheelKeyBoard;

  /**
   * The layout variable. It is null until setView is called, and while it is null the subclass
   * leaves the clickable views without listeners.
   */
  @Bindable
  protected MenuKeyView mView;

  /**
   * All twenty views are positional and must match the order the subclass passes its slots in.
   * _localFieldCount goes to ViewDataBinding.
   */
  public ViewMenuKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clear, AppCompatImageView close, TextView combination,
      CommonKeyView commonKeyView, FrameLayout keyViewLayout, MouseKeyView mouseKeyBoard,
      RadioButton rbKeyboard, RadioButton rbMouse, RadioGroup rgSwitchKeyboardMouse, TextView save,
      ConstraintLayout selectLayout, RecyclerView selectList, TextView selectMsg,
      TextView singleKey, AppCompatTextView switchKeyMode, LinearLayout switchLayout,
      LinearLayout switchLayoutTouch, ConstraintLayout topAndKeyViewLayout,
      ConstraintLayout topLayout, WheelKeyView wheelKeyBoard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.close = close;
    this.combination = combination;
    this.commonKeyView = commonKeyView;
    this.keyViewLayout = keyViewLayout;
    this.mouseKeyBoard = mouseKeyBoard;
    this.rbKeyboard = rbKeyboard;
    this.rbMouse = rbMouse;
    this.rgSwitchKeyboardMouse = rgSwitchKeyboardMouse;
    this.save = save;
    this.selectLayout = selectLayout;
    this.selectList = selectList;
    this.selectMsg = selectMsg;
    this.singleKey = singleKey;
    this.switchKeyMode = switchKeyMode;
    this.switchLayout = switchLayout;
    this.switchLayoutTouch = switchLayoutTouch;
    this.topAndKeyViewLayout = topAndKeyViewLayout;
    this.topLayout = topLayout;
    this.wheelKeyBoard = wheelKeyBoard;
  }

  @NonNull
  public static ViewMenuKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the view takes root's layout params but is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMenuKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMenuKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding ViewDataBinding creates for view_menu_key is cast to this type, so the id and
    // class must belong together.
    return ViewDataBinding.<ViewMenuKeyBinding>inflateInternal(inflater, LayoutIds.view_menu_key, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewMenuKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMenuKeyBinding>inflateInternal(inflater, LayoutIds.view_menu_key, null, false, component);
  }

  public static ViewMenuKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMenuKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the view_menu_key layout for the cast to hold.
    return (ViewMenuKeyBinding)bind(component, view, LayoutIds.view_menu_key);
  }

  /**
   * Implementations store the view and schedule a rebind, so that the click listeners follow the
   * new value.
   */
  public abstract void setView(@Nullable MenuKeyView view);

  @Nullable
  public MenuKeyView getView() {
    // Returns whatever setView last stored, without triggering any binding.
    return mView;
  }
}
