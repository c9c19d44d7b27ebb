/*
 * Declares the typed handle for the custom_game_key layout: one final field per view of the key
 * editing panel, a bindable CustomGameKeyView slot, and static factories that inflate or bind that
 * layout. The short inflate and bind overloads pass DataBindingUtil's default component to the
 * deprecated overloads. Those hand LayoutIds.custom_game_key to ViewDataBinding, so the layout's
 * concrete binding class builds the object. The view fields are filled once by the constructor and
 * never change. Only the view variable varies: it is written through the abstract setView and read
 * through getView.
 */
package com.ray.customkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ray.customkey.view.CustomFloatView;
import com.ray.customkey.view.CustomGameKeyView;
import com.ray.customkey.view.CustomSeekBar;
import com.ray.customkey.view.CustomSwitch;
import com.ray.customkey.view.SeekBarWithNum;

import md.LayoutIds;

public abstract class CustomGameKeyBinding extends ViewDataBinding {
  public final TextView alphaMsg;

  public final CustomSeekBar alphaSeekBar;

  public final TextView applyToAll;

  public final AppCompatImageView close;

  public final TextView confirm;

  public final TextView currentAlpha;

  public final TextView currentSize;

  public final ConstraintLayout customAlphaLayout;

  public final ConstraintLayout customGameKeyLayout;

  public final TextView customName;

  public final ConstraintLayout customSizeLayout;

  public final AppCompatImageView delete;

  public final AppCompatImageView edit;

  public final TextView keyModeClick;

  public final TextView keyModeClickToHole;

  public final ConstraintLayout keyModeLayout;

  public final TextView keyModeLongPress;

  public final View line;

  public final CustomSwitch moveSwitchBtn;

  public final ConstraintLayout moveSwitchLayout;

  public final AppCompatImageView moveSwitchTips;

  public final TextView moveSwitchTitle;

  public final AppCompatImageView pressModeTips;

  public final TextView pressModeTitle;

  public final CustomFloatView rootView;

  public final TextView sizeMsg;

  public final SeekBarWithNum sizeSeekBar;

  /**
   * Holds the view whose onClick the panel's controls forward to; it stays null until setView
   * runs, so getView returns null before then.
   */
  @Bindable
  protected CustomGameKeyView mView;

  /**
   * Takes the views in the same order as the field declarations. The subclass resolves each one
   * from its mapped bindings array and passes _localFieldCount straight to ViewDataBinding; the
   * shown subclass passes 0 because it observes no fields.
   */
  public CustomGameKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alphaMsg, CustomSeekBar alphaSeekBar, TextView applyToAll,
      AppCompatImageView close, TextView confirm, TextView currentAlpha, TextView currentSize,
      ConstraintLayout customAlphaLayout, ConstraintLayout customGameKeyLayout,
      TextView customName, ConstraintLayout customSizeLayout, AppCompatImageView delete,
      AppCompatImageView edit, TextView keyModeClick, TextView keyModeClickToHole,
      ConstraintLayout keyModeLayout, TextView keyModeLongPress, View line,
      CustomSwitch moveSwitchBtn, ConstraintLayout moveSwitchLayout,
      AppCompatImageView moveSwitchTips, TextView moveSwitchTitle,
      AppCompatImageView pressModeTips, TextView pressModeTitle, CustomFloatView rootView,
      TextView sizeMsg, SeekBarWithNum sizeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaMsg = alphaMsg;
    this.alphaSeekBar = alphaSeekBar;
    this.applyToAll = applyToAll;
    this.close = close;
    this.confirm = confirm;
    this.currentAlpha = currentAlpha;
    this.currentSize = currentSize;
    this.customAlphaLayout = customAlphaLayout;
    this.customGameKeyLayout = customGameKeyLayout;
    this.customName = customName;
    this.customSizeLayout = customSizeLayout;
    this.delete = delete;
    this.edit = edit;
    this.keyModeClick = keyModeClick;
    this.keyModeClickToHole = keyModeClickToHole;
    this.keyModeLayout = keyModeLayout;
    this.keyModeLongPress = keyModeLongPress;
    this.line = line;
    this.moveSwitchBtn = moveSwitchBtn;
    this.moveSwitchLayout = moveSwitchLayout;
    this.moveSwitchTips = moveSwitchTips;
    this.moveSwitchTitle = moveSwitchTitle;
    this.pressModeTips = pressModeTips;
    this.pressModeTitle = pressModeTitle;
    this.rootView = rootView;
    this.sizeMsg = sizeMsg;
    this.sizeSeekBar = sizeSeekBar;
  }

  /**
   * The implementation stores the view, sets a dirty bit and requests a rebind, so the click
   * listeners change on the next binding pass, not during this call.
   */
  public abstract void setView(CustomGameKeyView view);

  public CustomGameKeyView getView() {
    return mView;
  }

  /**
   * Inflates into the given parent using the default binding component; with attachToRoot false
   * the parent only supplies layout parameters.
   */
  public static CustomGameKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  public static CustomGameKeyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that already holds the custom_game_key layout instead of inflating a new one.
   */
  public static CustomGameKeyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomGameKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every inflation path ends here; the layout id selects which binding class ViewDataBinding
    // instantiates.
    return ViewDataBinding.<CustomGameKeyBinding>inflateInternal(inflater, LayoutIds.custom_game_key, root, attachToRoot, component);
  }

  @Deprecated
  public static CustomGameKeyBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false, matching the one-argument inflate.
    return ViewDataBinding.<CustomGameKeyBinding>inflateInternal(inflater, LayoutIds.custom_game_key, null, false, component);
  }

  @Deprecated
  public static CustomGameKeyBinding bind(View view, Object component) {
    return (CustomGameKeyBinding)bind(component, view, LayoutIds.custom_game_key);
  }
}
