/*
 * Declares the typed view holder for the activity_shortcuts_add layout: fifteen public final view
 * references plus two bindable variables, an activity and a view model, whose setters the concrete
 * subclass implements. Every static inflate overload ends in ViewDataBinding.inflateInternal with
 * LayoutIds.activity_shortcuts_add, and every bind overload wraps a tree already inflated from
 * that same layout id. The returned object is whatever concrete binding the data binding library
 * maps to that id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity;
import com.evralia.sdk.ui.shortcutsadd.ShortcutsAddViewModel;

import app.flutterplugin.LayoutIds;

public abstract class ActivityShortcutsAddBinding extends ViewDataBinding {
  public final TextView confirm;

  public final AppCompatImageView customizeBackIv;

  public final FrameLayout customizeLayoutFram;

  public final View divider;

  public final RecyclerView keyRecyclerView;

  public final EditText nameEditText;

  public final TextView evraliaDesktopCustomizeNameTv;

  public final ScrollView scrollView;

  public final TextView selectNameTv;

  public final TextView selectedKeyTips;

  public final RecyclerView selectedList;

  public final RadioGroup switchKeyType;

  public final TextView title;

  public final RadioButton typeKey;

  public final RadioButton typeOperation;

  /**
   * Written by the subclass's setActivity, which also marks it dirty so the click handlers are
   * rewired on the next rebind.
   */
  @Bindable
  protected ShortcutsAddActivity mActivity;

  /**
   * Stored by setViewModel and read back through getViewModel.
   */
  @Bindable
  protected ShortcutsAddViewModel mViewModel;

  /**
   * Stores each view reference handed in by the concrete subclass, which takes them from its
   * mapped bindings array; _localFieldCount goes straight to ViewDataBinding as the number of
   * observable fields the binding tracks.
   */
  public ActivityShortcutsAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirm, AppCompatImageView customizeBackIv, FrameLayout customizeLayoutFram,
      View divider, RecyclerView keyRecyclerView, EditText nameEditText,
      TextView evraliaDesktopCustomizeNameTv, ScrollView scrollView, TextView selectNameTv,
      TextView selectedKeyTips, RecyclerView selectedList, RadioGroup switchKeyType, TextView title,
      RadioButton typeKey, RadioButton typeOperation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.customizeBackIv = customizeBackIv;
    this.customizeLayoutFram = customizeLayoutFram;
    this.divider = divider;
    this.keyRecyclerView = keyRecyclerView;
    this.nameEditText = nameEditText;
    this.evraliaDesktopCustomizeNameTv = evraliaDesktopCustomizeNameTv;
    this.scrollView = scrollView;
    this.selectNameTv = selectNameTv;
    this.selectedKeyTips = selectedKeyTips;
    this.selectedList = selectedList;
    this.switchKeyType = switchKeyType;
    this.title = title;
    this.typeKey = typeKey;
    this.typeOperation = typeOperation;
  }

  /**
   * Implementations store the activity and decide whether a rebind is scheduled.
   */
  public abstract void setActivity(ShortcutsAddActivity activity);

  public ShortcutsAddActivity getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(ShortcutsAddViewModel viewModel);

  public ShortcutsAddViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; root and attachToRoot behave as in LayoutInflater.inflate.
   */
  public static ActivityShortcutsAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a container and is not
   * attached.
   */
  public static ActivityShortcutsAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortcutsAddBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityShortcutsAddBinding>inflateInternal(inflater, LayoutIds.activity_shortcuts_add, null, false, component);
  }

  @Deprecated
  public static ActivityShortcutsAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityShortcutsAddBinding>inflateInternal(inflater, LayoutIds.activity_shortcuts_add, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree already inflated from activity_shortcuts_add instead of inflating a new one.
   */
  public static ActivityShortcutsAddBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortcutsAddBinding bind(View view,
      Object component) {
    return (ActivityShortcutsAddBinding)bind(component, view, LayoutIds.activity_shortcuts_add);
  }
}
