/*
 * Declares the typed binding for layout_control_mode: 29 view fields assigned once in the
 * constructor, plus a bindable ControlModeView controller whose setter a subclass implements.
 * Constructor arguments are positional and are copied straight into the field of the same name, so
 * the subclass's cast order has to match this parameter list. Every static factory finishes in
 * ViewDataBinding.inflateInternal or bind with the same layout ID. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.LayoutIds;
import app.menu.ControlModeView;

import com.evralia.sdk.view.CustomSeekBar;
import com.evralia.sdk.view.CustomSwitch;

public abstract class LayoutControlModeBinding extends ViewDataBinding {

  /**
   * Written only by the subclass setter and read through getController; it is null until a
   * controller is set.
   */
  @Bindable
  protected ControlModeView mController;

  /**
   * Many parameters share a type, such as TextView or ConstraintLayout. Swapping two of them still
   * compiles but puts the wrong view in a field, so any change here must be mirrored in the
   * subclass casts.
   */
  public LayoutControlModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backLayout, AppCompatImageView close, ConstraintLayout controlModeLayout,
      TextView fast, LinearLayout instructionsEntrance, TextView mouseScaleLeftSeekbarTv,
      AppCompatSeekBar mouseScaleSeekbar, ConstraintLayout mouseSizeLayout,
      TextView mouseSizeMessage, ConstraintLayout mouseSpeedLayout, TextView mouseSpeedMsg,
      CustomSeekBar mouseSpeedSeekBar, TextView mouseTitle, LinearLayout multiTouchEntrance,
      AppCompatImageView multiTouchVipIcon, AppCompatImageView pointModeCheck,
      AppCompatImageView pointModeIcon, ConstraintLayout pointerModeLayout,
      TextView pointerModeTv, TextView evraliaBottommenuProtraitMousesettingRightSeekbarTv,
      TextView slow, ConstraintLayout tdCursorMode, CustomSwitch tdCursorSwitch,
      TextView threeMouseTitle, AppCompatImageView threeMouseVipIcon,
      AppCompatImageView touchModeCheck, AppCompatImageView touchModeIcon,
      ConstraintLayout touchModeLayout, TextView touchModeTv) {
    // The local field count tells the base class how many observable fields to watch for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.close = close;
    this.controlModeLayout = controlModeLayout;
    this.fast = fast;
    this.instructionsEntrance = instructionsEntrance;
    this.mouseScaleLeftSeekbarTv = mouseScaleLeftSeekbarTv;
    this.mouseScaleSeekbar = mouseScaleSeekbar;
    this.mouseSizeLayout = mouseSizeLayout;
    this.mouseSizeMessage = mouseSizeMessage;
    this.mouseSpeedLayout = mouseSpeedLayout;
    this.mouseSpeedMsg = mouseSpeedMsg;
    this.mouseSpeedSeekBar = mouseSpeedSeekBar;
    this.mouseTitle = mouseTitle;
    this.multiTouchEntrance = multiTouchEntrance;
    this.multiTouchVipIcon = multiTouchVipIcon;
    this.pointModeCheck = pointModeCheck;
    this.pointModeIcon = pointModeIcon;
    this.pointerModeLayout = pointerModeLayout;
    this.pointerModeTv = pointerModeTv;
    this.evraliaBottommenuProtraitMousesettingRightSeekbarTv = evraliaBottommenuProtraitMousesettingRightSeekbarTv;
    this.slow = slow;
    this.tdCursorMode = tdCursorMode;
    this.tdCursorSwitch = tdCursorSwitch;
    this.threeMouseTitle = threeMouseTitle;
    this.threeMouseVipIcon = threeMouseVipIcon;
    this.touchModeCheck = touchModeCheck;
    this.touchModeIcon = touchModeIcon;
    this.touchModeLayout = touchModeLayout;
    this.touchModeTv = touchModeTv;
  }

  /**
   * In the shown subclass, this stores the controller, raises a dirty bit and schedules a rebind
   * that reattaches the click listeners.
   */
  public abstract void setController(@Nullable ControlModeView controller);

  @Nullable
  public ControlModeView getController() {
    return mController;
  }

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final AppCompatImageView close;

  /**
   * The subclass fills this field from slot 0, which is the root view, so it is both a field and
   * the layout's root.
   */
  @NonNull
  public final ConstraintLayout controlModeLayout;

  @NonNull
  public final TextView fast;

  @NonNull
  public final LinearLayout instructionsEntrance;

  @NonNull
  public final TextView mouseScaleLeftSeekbarTv;

  @NonNull
  public final AppCompatSeekBar mouseScaleSeekbar;

  @NonNull
  public final ConstraintLayout mouseSizeLayout;

  @NonNull
  public final TextView mouseSizeMessage;

  @NonNull
  public final ConstraintLayout mouseSpeedLayout;

  @NonNull
  public final TextView mouseSpeedMsg;

  @NonNull
  public final CustomSeekBar mouseSpeedSeekBar;

  @NonNull
  public final TextView mouseTitle;

  @NonNull
  public final LinearLayout multiTouchEntrance;

  @NonNull
  public final AppCompatImageView multiTouchVipIcon;

  @NonNull
  public final AppCompatImageView pointModeCheck;

  @NonNull
  public final AppCompatImageView pointModeIcon;

  @NonNull
  public final ConstraintLayout pointerModeLayout;

  @NonNull
  public final TextView pointerModeTv;

  @NonNull
  public final TextView evraliaBottommenuProtraitMousesettingRightSeekbarTv;

  @NonNull
  public final TextView slow;

  @NonNull
  public final ConstraintLayout tdCursorMode;

  @NonNull
  public final CustomSwitch tdCursorSwitch;

  @NonNull
  public final TextView threeMouseTitle;

  @NonNull
  public final AppCompatImageView threeMouseVipIcon;

  @NonNull
  public final AppCompatImageView touchModeCheck;

  @NonNull
  public final AppCompatImageView touchModeIcon;

  @NonNull
  public final ConstraintLayout touchModeLayout;

  @NonNull
  public final TextView touchModeTv;

  @NonNull
  public static LayoutControlModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutControlModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast holds only if this layout ID yields a binding of this type.
    return (LayoutControlModeBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_control_mode, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutControlModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Defers to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutControlModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller must add the root view to a parent
    // itself.
    return (LayoutControlModeBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_control_mode, null, false, component);
  }

  public static LayoutControlModeBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutControlModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree rather than inflating, so the view must come from this layout.
    return (LayoutControlModeBinding)bind(component, view, LayoutIds.layout_control_mode);
  }
}
