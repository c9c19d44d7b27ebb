/*
 * Gives typed access to the seven views of the standard add-entrance layout, and, unlike the big
 * variant, that includes its outer container as addEntranceLayout. The static inflate overloads
 * build the layout from LayoutIds.layout_game_keyboard_add_entrance through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view already inflated from that
 * layout. The overloads that take no component use DataBindingUtil's default component. The
 * subclass locates the views and passes them once to the constructor, where they become final
 * fields.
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
 * The class is abstract so that the subclass decides which mapped slot supplies each field.
 */
public abstract class LayoutGameKeyboardAddEntranceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addEntranceLayout;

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
   * The views must arrive in this exact order, because the subclass passes array slots
   * positionally. The local field count is forwarded unchanged to ViewDataBinding.
   */
  public LayoutGameKeyboardAddEntranceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addEntranceLayout,
      ConstraintLayout addGameHandlerEntrance, ConstraintLayout addKeyboardEntrance,
      AppCompatImageView gameHandlerIcon, TextView gameHandlerMsg, AppCompatImageView keyboardIcon,
      TextView keyboardMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addEntranceLayout = addEntranceLayout;
    this.addGameHandlerEntrance = addGameHandlerEntrance;
    this.addKeyboardEntrance = addKeyboardEntrance;
    this.gameHandlerIcon = gameHandlerIcon;
    this.gameHandlerMsg = gameHandlerMsg;
    this.keyboardIcon = keyboardIcon;
    this.keyboardMsg = keyboardMsg;
  }

  @NonNull
  public static LayoutGameKeyboardAddEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, the layout params come from root, but the
    // view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGameKeyboardAddEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGameKeyboardAddEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is cast to this type, which holds only for the matching layout id.
    return ViewDataBinding.<LayoutGameKeyboardAddEntranceBinding>inflateInternal(inflater, LayoutIds.layout_game_keyboard_add_entrance, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutGameKeyboardAddEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGameKeyboardAddEntranceBinding>inflateInternal(inflater, LayoutIds.layout_game_keyboard_add_entrance, null, false, component);
  }

  public static LayoutGameKeyboardAddEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGameKeyboardAddEntranceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This only works on a view inflated from the standard add-entrance layout; a view from
    // another layout fails the cast.
    return (LayoutGameKeyboardAddEntranceBinding)bind(component, view, LayoutIds.layout_game_keyboard_add_entrance);
  }
}
