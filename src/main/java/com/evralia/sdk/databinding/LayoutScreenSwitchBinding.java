/*
 * Declares the abstract binding for the screen-switch layout. It holds typed references to that
 * layout's close icon, title text and list, plus the ScreenSwitchView controller that drives click
 * handling. Callers get an instance from inflate, which builds the view tree from
 * LayoutIds.layout_screen_switch, or from bind, which wraps a tree already inflated from that
 * layout. The concrete subclass fills the fields and reacts to setController.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.menu.ScreenSwitchView;

import app.flutterplugin.LayoutIds;

public abstract class LayoutScreenSwitchBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView mouseTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected ScreenSwitchView mController;

  /**
   * Stores the view references the subclass located. _localFieldCount goes to the base class as
   * the number of observable fields the binding watches.
   */
  public LayoutScreenSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView close, android.widget.TextView mouseTitle,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.mouseTitle = mouseTitle;
    this.recyclerView = recyclerView;
  }

  public abstract void setController(@Nullable ScreenSwitchView controller);

  @Nullable
  public ScreenSwitchView getController() {
    return mController;
  }

  @NonNull
  public static LayoutScreenSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component from DataBindingUtil, then defers to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutScreenSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutScreenSwitchBinding>inflateInternal(
        inflater, LayoutIds.layout_screen_switch, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutScreenSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutScreenSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. The returned root is detached and gets no
    // parent-generated layout params, so the caller must add it to a container itself.
    return ViewDataBinding.<LayoutScreenSwitchBinding>inflateInternal(
        inflater, LayoutIds.layout_screen_switch, null, false, component);
  }

  public static LayoutScreenSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScreenSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_screen_switch tree; the cast narrows the library's
    // generic result to this type.
    return (LayoutScreenSwitchBinding)bind(component, view, LayoutIds.layout_screen_switch);
  }
}
