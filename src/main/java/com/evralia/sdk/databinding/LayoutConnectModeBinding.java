/*
 * Declares the typed binding for layout_connect_mode: four view fields set once from the
 * constructor, plus a bindable ConnectModeDialog controller whose setter a subclass supplies.
 * Every static factory ends in ViewDataBinding.inflateInternal or bind with that same layout ID.
 * The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.flutterplugin.LayoutIds;
import app.menu.ConnectModeDialog;

public abstract class LayoutConnectModeBinding extends ViewDataBinding {

  /**
   * Written by the subclass setter and read back through getController; it is null until a
   * controller is set.
   */
  @Bindable
  protected ConnectModeDialog mController;

  public LayoutConnectModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backLayout, ImageView close, TextView mouseTitle, RecyclerView recyclerView) {
    // The local field count tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.close = close;
    this.mouseTitle = mouseTitle;
    this.recyclerView = recyclerView;
  }

  public abstract void setController(@Nullable ConnectModeDialog controller);

  @Nullable
  public ConnectModeDialog getController() {
    return mController;
  }

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView mouseTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public static LayoutConnectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConnectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast holds only if this layout ID maps to a binding of this type.
    return (LayoutConnectModeBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_connect_mode, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConnectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConnectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // parent itself.
    return (LayoutConnectModeBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_connect_mode, null, false, component);
  }

  public static LayoutConnectModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConnectModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view tree instead of inflating a new one.
    return (LayoutConnectModeBinding)bind(component, view, LayoutIds.layout_connect_mode);
  }
}
