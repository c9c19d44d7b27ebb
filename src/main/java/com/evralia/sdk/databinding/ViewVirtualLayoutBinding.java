/*
 * Abstract data-binding class for the virtual keyboard layout. It holds a non-null reference to
 * each view in that layout and one bindable VirtualKeyView variable. Its static factories inflate
 * or bind the layout identified by LayoutIds.view_virtual_layout. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one. Those call
 * ViewDataBinding.inflateInternal or the bind(Object, View, int) helper, while the concrete
 * subclass supplies setView and the binding logic.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.view.CustomViewPager;
import com.evralia.sdk.view.VirtualKeyView;

import app.flutterplugin.LayoutIds;

public abstract class ViewVirtualLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout altLayout;

  @NonNull
  public final TextView altTv;

  @NonNull
  public final ImageView comboKeyIv;

  @NonNull
  public final LinearLayout comboKeyLayout;

  @NonNull
  public final TextView comboKeyTv;

  @NonNull
  public final ImageView commandIv;

  @NonNull
  public final TextView ctrlTv;

  @NonNull
  public final View fnPadding;

  @NonNull
  public final TextView fnTv;

  @NonNull
  public final ImageView leftIndicator;

  @NonNull
  public final ImageView optionIv;

  @NonNull
  public final LinearLayout evraliaDesktopVirtualKeyboardDefaultkeyLin;

  @NonNull
  public final ImageView rightIndicator;

  @NonNull
  public final TextView shiftTv;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final ConstraintLayout virtualKeyboardCons;

  @NonNull
  public final ImageView winIv;

  @NonNull
  public final FrameLayout windowsLayout;

  /**
   * Holds the variable stored by setView; getView returns it as is, and it is null until setView
   * stores a value.
   */
  @Bindable
  protected VirtualKeyView mView;

  /**
   * Each view argument is stored unchanged, and _localFieldCount is passed through to
   * ViewDataBinding.
   */
  public ViewVirtualLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout altLayout, TextView altTv, ImageView comboKeyIv, LinearLayout comboKeyLayout,
      TextView comboKeyTv, ImageView commandIv, TextView ctrlTv, View fnPadding, TextView fnTv,
      ImageView leftIndicator, ImageView optionIv, LinearLayout evraliaDesktopVirtualKeyboardDefaultkeyLin,
      ImageView rightIndicator, TextView shiftTv, CustomViewPager viewPager,
      ConstraintLayout virtualKeyboardCons, ImageView winIv, FrameLayout windowsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.altLayout = altLayout;
    this.altTv = altTv;
    this.comboKeyIv = comboKeyIv;
    this.comboKeyLayout = comboKeyLayout;
    this.comboKeyTv = comboKeyTv;
    this.commandIv = commandIv;
    this.ctrlTv = ctrlTv;
    this.fnPadding = fnPadding;
    this.fnTv = fnTv;
    this.leftIndicator = leftIndicator;
    this.optionIv = optionIv;
    this.evraliaDesktopVirtualKeyboardDefaultkeyLin = evraliaDesktopVirtualKeyboardDefaultkeyLin;
    this.rightIndicator = rightIndicator;
    this.shiftTv = shiftTv;
    this.viewPager = viewPager;
    this.virtualKeyboardCons = virtualKeyboardCons;
    this.winIv = winIv;
    this.windowsLayout = windowsLayout;
  }

  /**
   * The subclass implements this by storing the value and scheduling a rebind.
   */
  public abstract void setView(@Nullable VirtualKeyView view);

  @Nullable
  public VirtualKeyView getView() {
    return mView;
  }

  @NonNull
  public static ViewVirtualLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated tree and the
    // caller attaches the root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVirtualLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed by the
    // type argument.
    return ViewDataBinding.<ViewVirtualLayoutBinding>inflateInternal(inflater, LayoutIds.view_virtual_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVirtualLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVirtualLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is attached nowhere until the caller adds
    // binding.getRoot().
    return ViewDataBinding.<ViewVirtualLayoutBinding>inflateInternal(inflater, LayoutIds.view_virtual_layout, null, false, component);
  }

  public static ViewVirtualLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVirtualLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_virtual_layout.
    return (ViewVirtualLayoutBinding)bind(component, view, LayoutIds.view_virtual_layout);
  }
}
