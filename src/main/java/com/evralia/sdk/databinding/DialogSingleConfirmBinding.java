/*
 * Typed holder for the dialog_single_confirm layout, exposing four text views (a title, two
 * content lines and a confirm button) and no bindable variables. The inflate overloads inflate
 * LayoutIds.dialog_single_confirm through ViewDataBinding, and the bind overloads wrap a tree
 * already inflated from that layout. The forms without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.LayoutIds;

public abstract class DialogSingleConfirmBinding extends ViewDataBinding {
  public final TextView confirmButton;

  public final TextView dialogContent;

  public final TextView dialogContentSecond;

  public final TextView dialogTitle;

  /**
   * The concrete subclass passes views taken from its mapped bindings array.
   */
  public DialogSingleConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton, TextView dialogContent, TextView dialogContentSecond,
      TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.dialogContent = dialogContent;
    this.dialogContentSecond = dialogContentSecond;
    this.dialogTitle = dialogTitle;
  }

  /**
   * root supplies layout params and, when attachToRoot is true, also receives the inflated view.
   */
  public static DialogSingleConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the view is not attached.
   */
  public static DialogSingleConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSingleConfirmBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogSingleConfirmBinding>inflateInternal(inflater, LayoutIds.dialog_single_confirm, null, false, component);
  }

  @Deprecated
  public static DialogSingleConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogSingleConfirmBinding>inflateInternal(inflater, LayoutIds.dialog_single_confirm, root, attachToRoot, component);
  }

  /**
   * Wraps an existing tree of this layout rather than inflating a new one.
   */
  public static DialogSingleConfirmBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSingleConfirmBinding bind(View view, Object component) {
    return (DialogSingleConfirmBinding)bind(component, view, LayoutIds.dialog_single_confirm);
  }
}
