/*
 * Binds the custom-quality layout, layout_custom_quality, to a QualityView controller. It holds
 * final references to eight views of that layout and the bindable controller, and its static
 * inflate and bind factories create instances through ViewDataBinding. A caller gets an instance
 * from a factory and then calls setController, whose subclass implementation ties the views to the
 * controller. The overloads that take an explicit component are deprecated, and the others pass
 * DataBindingUtil's default component.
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

import app.menu.QualityView;

import com.ray.customkey.view.SeekBarWithNum;

import app.flutterplugin.LayoutIds;

public abstract class LayoutCustomQualityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final SeekBarWithNum bitDiySeekbar;

  @NonNull
  public final TextView currentBit;

  @NonNull
  public final TextView currentBitMsg;

  @NonNull
  public final ImageView customClose;

  @NonNull
  public final ImageView mouseBack;

  @NonNull
  public final TextView mouseTitle;

  @NonNull
  public final LinearLayout seekBarLayout;

  /**
   * Stays null until setController runs, so getController can return null.
   */
  @Bindable
  protected QualityView mController;

  /**
   * The subclass resolves each view from the inflated tree and passes it here in exactly this
   * order, and swapping two views of the same type would still compile.
   */
  public LayoutCustomQualityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backLayout, SeekBarWithNum bitDiySeekbar, TextView currentBit,
      TextView currentBitMsg, ImageView customClose, ImageView mouseBack, TextView mouseTitle,
      LinearLayout seekBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.bitDiySeekbar = bitDiySeekbar;
    this.currentBit = currentBit;
    this.currentBitMsg = currentBitMsg;
    this.customClose = customClose;
    this.mouseBack = mouseBack;
    this.mouseTitle = mouseTitle;
    this.seekBarLayout = seekBarLayout;
  }

  /**
   * The subclass stores the controller and schedules a rebind rather than updating the views at
   * once.
   */
  public abstract void setController(@Nullable QualityView controller);

  @Nullable
  public QualityView getController() {
    return mController;
  }

  @NonNull
  public static LayoutCustomQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCustomQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it.
    return ViewDataBinding.<LayoutCustomQualityBinding>inflateInternal(inflater, LayoutIds.layout_custom_quality, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCustomQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached, so the caller must
    // add getRoot() to a hierarchy itself.
    return ViewDataBinding.<LayoutCustomQualityBinding>inflateInternal(inflater, LayoutIds.layout_custom_quality, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from layout_custom_quality.
   */
  public static LayoutCustomQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomQualityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCustomQualityBinding)bind(component, view, LayoutIds.layout_custom_quality);
  }
}
