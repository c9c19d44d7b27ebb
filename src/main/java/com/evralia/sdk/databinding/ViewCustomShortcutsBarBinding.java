/*
 * Typed handle for the custom shortcuts bar layout, exposing its RecyclerView and offering static
 * inflate and bind entry points. Each overload without a component argument passes the default
 * component from DataBindingUtil to the overload that takes one. Those overloads resolve the
 * layout through LayoutIds.view_custom_shortcuts_bar and cast the resulting binding to this type.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.flutterplugin.LayoutIds;

public abstract class ViewCustomShortcutsBarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  public ViewCustomShortcutsBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ViewCustomShortcutsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCustomShortcutsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomShortcutsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding created for this layout id is a subclass of this type;
    // otherwise a ClassCastException is thrown.
    return (ViewCustomShortcutsBarBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_custom_shortcuts_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewCustomShortcutsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params apply and the view is not attached
    // anywhere.
    return (ViewCustomShortcutsBarBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_custom_shortcuts_bar, null, false, component);
  }

  public static ViewCustomShortcutsBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCustomShortcutsBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, which must come from this same layout for the cast to
    // succeed.
    return (ViewCustomShortcutsBarBinding)bind(component, view, LayoutIds.view_custom_shortcuts_bar);
  }
}
