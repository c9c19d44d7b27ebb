/*
 * Binds the frame-setting layout, layout_frame_setting, to a FrameRateView controller and exposes
 * its back layout, close icon, title text and RecyclerView as final fields. Instances come from
 * the static inflate and bind factories, which go through ViewDataBinding with the layout id. The
 * subclass implementation of setController then ties those views to the controller. The overloads
 * without a component argument pass DataBindingUtil's default component.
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

import app.menu.FrameRateView;

import app.flutterplugin.LayoutIds;

public abstract class LayoutFrameSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView mouseTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setController runs, and getController returns it unchanged.
   */
  @Bindable
  protected FrameRateView mController;

  /**
   * The subclass passes views already resolved from the inflated layout, in exactly this parameter
   * order.
   */
  public LayoutFrameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backLayout, ImageView close, TextView mouseTitle, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.close = close;
    this.mouseTitle = mouseTitle;
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass stores the controller and defers view updates to its next binding pass.
   */
  public abstract void setController(@Nullable FrameRateView controller);

  @Nullable
  public FrameRateView getController() {
    return mController;
  }

  @NonNull
  public static LayoutFrameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFrameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFrameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFrameSettingBinding>inflateInternal(inflater, LayoutIds.layout_frame_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFrameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached for the caller to attach.
    return ViewDataBinding.<LayoutFrameSettingBinding>inflateInternal(inflater, LayoutIds.layout_frame_setting, null, false, component);
  }

  /**
   * Expects the root view of an inflated layout_frame_setting.
   */
  public static LayoutFrameSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFrameSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for layout_frame_setting being of this type.
    return (LayoutFrameSettingBinding)bind(component, view, LayoutIds.layout_frame_setting);
  }
}
