/*
 * Typed handle for the mouse button layout: three image views inside a linear layout, plus one
 * bindable MouseButtonView variable. setView is left to the subclass, which stores the value in
 * mView and schedules a rebind; getView reads it back. The static inflate and bind overloads
 * resolve LayoutIds.view_mouse_button, use the default component when none is passed, and cast the
 * result to this type.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.view.MouseButtonView;

import app.flutterplugin.LayoutIds;

public abstract class ViewMouseButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView scrollBarDown;

  @NonNull
  public final AppCompatImageView scrollBarMid;

  @NonNull
  public final AppCompatImageView scrollBarUp;

  @NonNull
  public final LinearLayout scrollbarLayout;

  @Bindable
  protected MouseButtonView mView;

  /**
   * Subclasses must pass the images in down, mid, up order; all three share a type, so a swap
   * would compile but bind the wrong view.
   */
  public ViewMouseButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView scrollBarDown, AppCompatImageView scrollBarMid,
      AppCompatImageView scrollBarUp, LinearLayout scrollbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollBarDown = scrollBarDown;
    this.scrollBarMid = scrollBarMid;
    this.scrollBarUp = scrollBarUp;
    this.scrollbarLayout = scrollbarLayout;
  }

  /**
   * Implementations must store the value in mView and request a rebind so the click listeners are
   * rewired.
   */
  public abstract void setView(@Nullable MouseButtonView view);

  @Nullable
  public MouseButtonView getView() {
    return mView;
  }

  @NonNull
  public static ViewMouseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMouseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMouseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout params and the view
    // stays detached.
    return (ViewMouseButtonBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_mouse_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewMouseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewMouseButtonBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_mouse_button, null, false, component);
  }

  public static ViewMouseButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMouseButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to this layout for the cast to succeed.
    return (ViewMouseButtonBinding)bind(component, view, LayoutIds.view_mouse_button);
  }
}
