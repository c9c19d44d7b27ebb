/*
 * Declares an abstract binding for the virtual big mouse layout, holding final references to its
 * container, a VirtualMouseBtn and a VirtualMouseScroller. It has no bindable variables, so it
 * serves only for typed view lookup. inflate builds the tree from
 * LayoutIds.layout_virtual_big_mouse, and bind wraps a tree already inflated from that layout.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.LayoutIds;

public abstract class LayoutVirtualBigMouseBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The constraint container that holds the button and scroller.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mouseLayout;

  @NonNull
  public final com.evralia.sdk.view.virtual.VirtualMouseBtn virtualMouseBtn;

  @NonNull
  public final com.evralia.sdk.view.virtual.VirtualMouseScroller virtualMouseScroller;

  /**
   * Only stores the three view references; _localFieldCount goes to the base class unchanged.
   */
  public LayoutVirtualBigMouseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout mouseLayout,
      com.evralia.sdk.view.virtual.VirtualMouseBtn virtualMouseBtn,
      com.evralia.sdk.view.virtual.VirtualMouseScroller virtualMouseScroller) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mouseLayout = mouseLayout;
    this.virtualMouseBtn = virtualMouseBtn;
    this.virtualMouseScroller = virtualMouseScroller;
  }

  @NonNull
  public static LayoutVirtualBigMouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVirtualBigMouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVirtualBigMouseBinding>inflateInternal(
        inflater, LayoutIds.layout_virtual_big_mouse, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVirtualBigMouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVirtualBigMouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and without parent
    // layout params, so the caller must attach it.
    return ViewDataBinding.<LayoutVirtualBigMouseBinding>inflateInternal(
        inflater, LayoutIds.layout_virtual_big_mouse, null, false, component);
  }

  public static LayoutVirtualBigMouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVirtualBigMouseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_virtual_big_mouse tree; the cast narrows the library's
    // generic result to this type.
    return (LayoutVirtualBigMouseBinding)bind(component, view, LayoutIds.layout_virtual_big_mouse);
  }
}
