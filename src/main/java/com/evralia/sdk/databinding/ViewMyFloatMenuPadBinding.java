/*
 * Typed handle for the floating menu pad layout. It exposes nineteen text, image and layout views
 * plus one bindable ConnectStateView variable. The subclass stores that variable through
 * setStateView and forwards clicks on some views to it; getStateView reads it back. The static
 * inflate and bind overloads resolve LayoutIds.view_my_float_menu_pad, use the default component
 * when none is given, and cast the result to this type.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.view.ConnectStateView;

import app.flutterplugin.LayoutIds;

public abstract class ViewMyFloatMenuPadBinding extends ViewDataBinding {
  @NonNull
  public final TextView delayData;

  @NonNull
  public final ImageView delayIcon;

  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * This image gets no click listener from the subclass; its surrounding detailsCloseLayout does.
   */
  @NonNull
  public final ImageView detailsClose;

  /**
   * One of the four views whose clicks the subclass forwards to the bound ConnectStateView,
   * together with focusReplay, lock and sampleLayout.
   */
  @NonNull
  public final RelativeLayout detailsCloseLayout;

  @NonNull
  public final TextView detailsDelayData;

  @NonNull
  public final TextView detailsFrameData;

  @NonNull
  public final TextView detailsLinkMode;

  @NonNull
  public final TextView detailsNetworkSpeed;

  @NonNull
  public final LinearLayout focusRelayLayout;

  /**
   * Clicks on this view go to the bound ConnectStateView through the subclass's shared listener.
   */
  @NonNull
  public final AppCompatTextView focusReplay;

  @NonNull
  public final AppCompatImageView focusReplayVip;

  @NonNull
  public final TextView linkModeTitle;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView evraliaFloatDetailsDalayTv;

  @NonNull
  public final TextView evraliaFloatDetailsFramTv;

  @NonNull
  public final TextView evraliaFloatDetailsNetworksizeTv;

  /**
   * Declared as a plain View, so any view type in the layout satisfies the subclass's cast.
   */
  @NonNull
  public final View evraliaFloatDetailsNouseView;

  @NonNull
  public final LinearLayout sampleLayout;

  /**
   * Null until setStateView is called; while it is null, the subclass installs no click listeners.
   */
  @Bindable
  protected ConnectStateView mStateView;

  /**
   * Subclasses must pass views in exactly this parameter order; many neighbours share a type, such
   * as the TextViews, so a swap would compile but bind the wrong view.
   */
  public ViewMyFloatMenuPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView delayData, ImageView delayIcon, ConstraintLayout detailLayout,
      ImageView detailsClose, RelativeLayout detailsCloseLayout, TextView detailsDelayData,
      TextView detailsFrameData, TextView detailsLinkMode, TextView detailsNetworkSpeed,
      LinearLayout focusRelayLayout, AppCompatTextView focusReplay,
      AppCompatImageView focusReplayVip, TextView linkModeTitle, ImageView lock,
      TextView evraliaFloatDetailsDalayTv, TextView evraliaFloatDetailsFramTv,
      TextView evraliaFloatDetailsNetworksizeTv, View evraliaFloatDetailsNouseView,
      LinearLayout sampleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delayData = delayData;
    this.delayIcon = delayIcon;
    this.detailLayout = detailLayout;
    this.detailsClose = detailsClose;
    this.detailsCloseLayout = detailsCloseLayout;
    this.detailsDelayData = detailsDelayData;
    this.detailsFrameData = detailsFrameData;
    this.detailsLinkMode = detailsLinkMode;
    this.detailsNetworkSpeed = detailsNetworkSpeed;
    this.focusRelayLayout = focusRelayLayout;
    this.focusReplay = focusReplay;
    this.focusReplayVip = focusReplayVip;
    this.linkModeTitle = linkModeTitle;
    this.lock = lock;
    this.evraliaFloatDetailsDalayTv = evraliaFloatDetailsDalayTv;
    this.evraliaFloatDetailsFramTv = evraliaFloatDetailsFramTv;
    this.evraliaFloatDetailsNetworksizeTv = evraliaFloatDetailsNetworksizeTv;
    this.evraliaFloatDetailsNouseView = evraliaFloatDetailsNouseView;
    this.sampleLayout = sampleLayout;
  }

  /**
   * Implementations must store the value in mStateView and request a rebind so the four click
   * listeners are rewired.
   */
  public abstract void setStateView(@Nullable ConnectStateView stateView);

  @Nullable
  public ConnectStateView getStateView() {
    return mStateView;
  }

  @NonNull
  public static ViewMyFloatMenuPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMyFloatMenuPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyFloatMenuPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout params and the view
    // stays detached.
    return (ViewMyFloatMenuPadBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_my_float_menu_pad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewMyFloatMenuPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params are applied.
    return (ViewMyFloatMenuPadBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_my_float_menu_pad, null, false, component);
  }

  public static ViewMyFloatMenuPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMyFloatMenuPadBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, or the cast fails.
    return (ViewMyFloatMenuPadBinding)bind(component, view, LayoutIds.view_my_float_menu_pad);
  }
}
