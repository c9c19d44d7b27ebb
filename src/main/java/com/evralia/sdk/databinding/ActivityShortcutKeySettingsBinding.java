/*
 * Typed view holder for the shortcut key settings layout. It exposes eight views, including a
 * SwipeRecyclerView list and a RadioGroup holding the RadioButtons typeMac and typeWin, plus a
 * bindable activity variable. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with LayoutIds.activity_shortcut_key_settings. The runtime returns the
 * concrete subclass registered for that layout, which fills the fields and implements setActivity.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.activity.ShortcutKeySettingsActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.flutterplugin.LayoutIds;

public abstract class ActivityShortcutKeySettingsBinding extends ViewDataBinding {
  public final LinearLayout add;

  public final AppCompatImageView backIv;

  public final TextView evraliaDesktopResetDefaultTv;

  /**
   * Typed as SwipeRecyclerView rather than a plain RecyclerView, so its extra API is available
   * without a cast.
   */
  public final SwipeRecyclerView recyclerView;

  public final RadioGroup switchServerType;

  public final TextView title;

  public final RadioButton typeMac;

  public final RadioButton typeWin;

  @Bindable
  protected ShortcutKeySettingsActivity mActivity;

  /**
   * The parameter order must match the casts in the subclass constructor, which passes array slots
   * in exactly this sequence.
   */
  public ActivityShortcutKeySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout add, AppCompatImageView backIv,
      TextView evraliaDesktopResetDefaultTv, SwipeRecyclerView recyclerView,
      RadioGroup switchServerType, TextView title, RadioButton typeMac, RadioButton typeWin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.backIv = backIv;
    this.evraliaDesktopResetDefaultTv = evraliaDesktopResetDefaultTv;
    this.recyclerView = recyclerView;
    this.switchServerType = switchServerType;
    this.title = title;
    this.typeMac = typeMac;
    this.typeWin = typeWin;
  }

  public abstract void setActivity(ShortcutKeySettingsActivity activity);

  public ShortcutKeySettingsActivity getActivity() {
    // Returns the last activity set, or null if none has been set.
    return mActivity;
  }

  public static ActivityShortcutKeySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component for callers that have none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortcutKeySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, the tree is added to root; otherwise root only supplies layout
    // parameters.
    return (ActivityShortcutKeySettingsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_shortcut_key_settings, root, attachToRoot, component);
  }

  public static ActivityShortcutKeySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortcutKeySettingsBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false return a detached root that the caller must attach.
    return (ActivityShortcutKeySettingsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_shortcut_key_settings, null, false, component);
  }

  public static ActivityShortcutKeySettingsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortcutKeySettingsBinding bind(View view,
      Object component) {
    // Wraps an already inflated view of this layout instead of inflating again.
    return (ActivityShortcutKeySettingsBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_shortcut_key_settings);
  }
}
