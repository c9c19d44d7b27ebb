/*
 * Holds typed references to the six views of the big add-entrance layout, which are two entrance
 * containers that each hold an icon and a message text. Static entry points either inflate that
 * layout or attach to a view already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with LayoutIds.layout_game_keyboard_add_entrance_big,
 * and the overloads without a component pass DataBindingUtil's default component. The concrete
 * subclass looks the views up and hands them to the constructor, which stores each one in a final
 * field.
 */
package com.ray.customkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

/**
 * The class is abstract so that the subclass, which fills an array of views by slot, decides which
 * slot feeds each field; callers only see the fields.
 */
public abstract class LayoutGameKeyboardAddEntranceBigBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addGameHandlerEntrance;

  @NonNull
  public final ConstraintLayout addKeyboardEntrance;

  @NonNull
  public final AppCompatImageView gameHandlerIcon;

  @NonNull
  public final TextView gameHandlerMsg;

  @NonNull
  public final AppCompatImageView keyboardIcon;

  @NonNull
  public final TextView keyboardMsg;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because this layout
   * observes nothing. The views are stored as given, so the subclass must pass them in this
   * parameter order.
   */
  public LayoutGameKeyboardAddEntranceBigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addGameHandlerEntrance,
      ConstraintLayout addKeyboardEntrance, AppCompatImageView gameHandlerIcon,
      TextView gameHandlerMsg, AppCompatImageView keyboardIcon, TextView keyboardMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGameHandlerEntrance = addGameHandlerEntrance;
    this.addKeyboardEntrance = addKeyboardEntrance;
    this.gameHandlerIcon = gameHandlerIcon;
    this.gameHandlerMsg = gameHandlerMsg;
    this.keyboardIcon = keyboardIcon;
    this.keyboardMsg = keyboardMsg;
  }

  @NonNull
  public static LayoutGameKeyboardAddEntranceBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, LayoutInflater takes layout params from root
    // but does not add the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGameKeyboardAddEntranceBigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGameKeyboardAddEntranceBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument casts whatever binding ViewDataBinding builds for this layout id, so the
    // id and this class must belong together.
    return ViewDataBinding.<LayoutGameKeyboardAddEntranceBigBinding>inflateInternal(inflater, LayoutIds.layout_game_keyboard_add_entrance_big, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutGameKeyboardAddEntranceBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGameKeyboardAddEntranceBigBinding>inflateInternal(inflater, LayoutIds.layout_game_keyboard_add_entrance_big, null, false, component);
  }

  public static LayoutGameKeyboardAddEntranceBigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGameKeyboardAddEntranceBigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from the big add-entrance layout.
    return (LayoutGameKeyboardAddEntranceBigBinding)bind(component, view, LayoutIds.layout_game_keyboard_add_entrance_big);
  }
}
