/*
 * Typed holder for the dialog_tow_btn layout: a title, a content text inside a LinearLayout
 * container, and cancel and confirm buttons, with no bindable variables. The inflate overloads
 * inflate LayoutIds.dialog_tow_btn through ViewDataBinding, and the bind overloads wrap an
 * existing tree from that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.LayoutIds;

public abstract class DialogTowBtnBinding extends ViewDataBinding {
  public final TextView cancelButton;

  public final TextView confirmButton;

  public final TextView dialogContent;

  public final TextView dialogTitle;

  /**
   * Container around the content text; the concrete subclass fills it from bindings slot 2.
   */
  public final LinearLayout evraliaDesktopDialogMsgContentFra;

  /**
   * Views arrive from the concrete subclass in this parameter order, not in array order.
   */
  public DialogTowBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmButton, TextView dialogContent, TextView dialogTitle,
      LinearLayout evraliaDesktopDialogMsgContentFra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.evraliaDesktopDialogMsgContentFra = evraliaDesktopDialogMsgContentFra;
  }

  /**
   * root supplies layout params, and receives the view only when attachToRoot is true.
   */
  public static DialogTowBtnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent.
   */
  public static DialogTowBtnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTowBtnBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogTowBtnBinding>inflateInternal(inflater, LayoutIds.dialog_tow_btn, null, false, component);
  }

  @Deprecated
  public static DialogTowBtnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogTowBtnBinding>inflateInternal(inflater, LayoutIds.dialog_tow_btn, root, attachToRoot, component);
  }

  /**
   * Wraps a tree already inflated from this layout.
   */
  public static DialogTowBtnBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTowBtnBinding bind(View view, Object component) {
    return (DialogTowBtnBinding)bind(component, view, LayoutIds.dialog_tow_btn);
  }
}
