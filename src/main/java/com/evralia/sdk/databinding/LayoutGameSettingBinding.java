/*
 * Binds the game-settings layout, layout_game_setting, to a GameSettingView. It holds a final
 * reference to each view of that layout, among them many LinearLayout and TextView pairs, three
 * CustomSwitch views, two AppCompatImageViews and a SeekBarWithNum, plus the bindable view
 * variable. Callers create it through the static inflate and bind factories, which go through
 * ViewDataBinding with the layout id. They then call setView, whose subclass implementation ties
 * the layout to the GameSettingView. The variable here is named view rather than controller, so
 * getView returns the GameSettingView and not an Android View.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ray.customkey.view.SeekBarWithNum;
import com.evralia.sdk.view.CustomSwitch;
import com.evralia.sdk.view.GameSettingView;

import app.flutterplugin.LayoutIds;

public abstract class LayoutGameSettingBinding extends ViewDataBinding {
  @NonNull
  public final SeekBarWithNum bitDiySeekbar;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView controlModeTitle;

  @NonNull
  public final LinearLayout customizeLayout;

  @NonNull
  public final TextView customizeMsg;

  @NonNull
  public final LinearLayout fps144Layout;

  @NonNull
  public final TextView fps144Msg;

  @NonNull
  public final LinearLayout fps30Layout;

  @NonNull
  public final TextView fps30Msg;

  @NonNull
  public final LinearLayout fps60Layout;

  @NonNull
  public final TextView fps60Msg;

  @NonNull
  public final TextView frameRateTitle;

  @NonNull
  public final LinearLayout hdLayout;

  @NonNull
  public final TextView hdMsg;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final CustomSwitch networkSwitch;

  @NonNull
  public final AppCompatImageView pointerModeCheck;

  @NonNull
  public final LinearLayout pointerModeLayout;

  @NonNull
  public final TextView pointerModeMsg;

  @NonNull
  public final TextView qualityTitle;

  @NonNull
  public final TextView showNetMsg;

  @NonNull
  public final LinearLayout smoothLayout;

  @NonNull
  public final TextView smoothMsg;

  @NonNull
  public final TextView threeMouseMsg;

  @NonNull
  public final CustomSwitch threeMouseSwitch;

  @NonNull
  public final LinearLayout touchModeLayout;

  @NonNull
  public final TextView touchModeMsg;

  @NonNull
  public final LinearLayout ultraHdLayout;

  @NonNull
  public final TextView ultraHdMsg;

  @NonNull
  public final TextView voiceMsg;

  @NonNull
  public final CustomSwitch voiceSwitch;

  /**
   * Null until setView runs, and getView returns it unchanged.
   */
  @Bindable
  protected GameSettingView mView;

  /**
   * Parameters follow the field names in alphabetical order, and the subclass must pass views in
   * exactly this order. Many are TextView or LinearLayout, so swapping two of the same type
   * compiles and silently mislabels them.
   */
  public LayoutGameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBarWithNum bitDiySeekbar, AppCompatImageView close, TextView controlModeTitle,
      LinearLayout customizeLayout, TextView customizeMsg, LinearLayout fps144Layout,
      TextView fps144Msg, LinearLayout fps30Layout, TextView fps30Msg, LinearLayout fps60Layout,
      TextView fps60Msg, TextView frameRateTitle, LinearLayout hdLayout, TextView hdMsg, View line,
      CustomSwitch networkSwitch, AppCompatImageView pointerModeCheck,
      LinearLayout pointerModeLayout, TextView pointerModeMsg, TextView qualityTitle,
      TextView showNetMsg, LinearLayout smoothLayout, TextView smoothMsg, TextView threeMouseMsg,
      CustomSwitch threeMouseSwitch, LinearLayout touchModeLayout, TextView touchModeMsg,
      LinearLayout ultraHdLayout, TextView ultraHdMsg, TextView voiceMsg,
      CustomSwitch voiceSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bitDiySeekbar = bitDiySeekbar;
    this.close = close;
    this.controlModeTitle = controlModeTitle;
    this.customizeLayout = customizeLayout;
    this.customizeMsg = customizeMsg;
    this.fps144Layout = fps144Layout;
    this.fps144Msg = fps144Msg;
    this.fps30Layout = fps30Layout;
    this.fps30Msg = fps30Msg;
    this.fps60Layout = fps60Layout;
    this.fps60Msg = fps60Msg;
    this.frameRateTitle = frameRateTitle;
    this.hdLayout = hdLayout;
    this.hdMsg = hdMsg;
    this.line = line;
    this.networkSwitch = networkSwitch;
    this.pointerModeCheck = pointerModeCheck;
    this.pointerModeLayout = pointerModeLayout;
    this.pointerModeMsg = pointerModeMsg;
    this.qualityTitle = qualityTitle;
    this.showNetMsg = showNetMsg;
    this.smoothLayout = smoothLayout;
    this.smoothMsg = smoothMsg;
    this.threeMouseMsg = threeMouseMsg;
    this.threeMouseSwitch = threeMouseSwitch;
    this.touchModeLayout = touchModeLayout;
    this.touchModeMsg = touchModeMsg;
    this.ultraHdLayout = ultraHdLayout;
    this.ultraHdMsg = ultraHdMsg;
    this.voiceMsg = voiceMsg;
    this.voiceSwitch = voiceSwitch;
  }

  /**
   * Implemented by the subclass, and the argument is the GameSettingView the layout is bound to.
   */
  public abstract void setView(@Nullable GameSettingView view);

  /**
   * Returns the bound GameSettingView, or null before setView has run.
   */
  @Nullable
  public GameSettingView getView() {
    return mView;
  }

  @NonNull
  public static LayoutGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal attaches the inflated layout to root when attachToRoot is true, and
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<LayoutGameSettingBinding>inflateInternal(inflater, LayoutIds.layout_game_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root detached, so it gets its layout parameters when the caller
    // adds it.
    return ViewDataBinding.<LayoutGameSettingBinding>inflateInternal(inflater, LayoutIds.layout_game_setting, null, false, component);
  }

  /**
   * Expects the root of an inflated layout_game_setting.
   */
  public static LayoutGameSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGameSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for layout_game_setting being a
    // LayoutGameSettingBinding.
    return (LayoutGameSettingBinding)bind(component, view, LayoutIds.layout_game_setting);
  }
}
