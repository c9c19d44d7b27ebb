/*
 * Declares the typed handle for the edit_key_scheme_view layout, which holds a ListView, two
 * RadioButtons, an EditText, an InputKeyView, a TouchEventView and two included layouts. The
 * included layouts appear as their own binding objects, smallAddSchemeEntrance and
 * bigAddSchemeEntrance, while every other field is a plain view. Static inflate and bind overloads
 * pass the default component, or a caller's, to ViewDataBinding with
 * LayoutIds.edit_key_scheme_view. The EditKeyRootView variable is written through the abstract
 * setView and read through getView.
 */
package com.ray.customkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ray.customkey.view.EditKeyRootView;
import com.ray.customkey.view.InputKeyView;
import com.zalbero.sdk.cn.view.event.TouchEventView;

import md.LayoutIds;

public abstract class EditKeySchemeViewBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a view. The subclass marks it as contained and
   * forwards invalidation, pending checks, the lifecycle owner and binding passes to it.
   */
  public final LayoutGameKeyboardAddEntranceBigBinding bigAddSchemeEntrance;

  public final RelativeLayout bigAddSchemeEntranceLayout;

  public final ImageView bigClose;

  public final View border;

  public final EditText etCurrentPreview;

  public final InputKeyView inputKeyView;

  public final View inputKeyViewBg;

  public final ImageView ivClose;

  public final ImageView ivDelete;

  public final ImageView ivEdit;

  public final ImageView ivEmpty;

  public final ListView listView;

  public final LinearLayout llPreview;

  public final LinearLayout llTitle;

  public final LinearLayout previewLayout;

  public final RadioButton rbDiy;

  public final RadioButton rbRecommend;

  public final RelativeLayout rlDiyEmpty;

  /**
   * Plays the same role as bigAddSchemeEntrance for the other included layout.
   */
  public final LayoutGameKeyboardAddEntranceBinding smallAddSchemeEntrance;

  public final TouchEventView touchEventView;

  public final TextView tvAddItem;

  public final TextView tvCurrentScheme;

  public final TextView tvEdit;

  public final TextView tvUse;

  /**
   * Only stored by the subclass's setView; nothing in its binding pass reads it, so changing it
   * updates no view.
   */
  @Bindable
  protected EditKeyRootView mView;

  /**
   * The subclass passes 2 for _localFieldCount, and its onFieldChange handles one field id per
   * included binding.
   */
  public EditKeySchemeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutGameKeyboardAddEntranceBigBinding bigAddSchemeEntrance,
      RelativeLayout bigAddSchemeEntranceLayout, ImageView bigClose, View border,
      EditText etCurrentPreview, InputKeyView inputKeyView, View inputKeyViewBg,
      ImageView ivClose, ImageView ivDelete, ImageView ivEdit, ImageView ivEmpty,
      ListView listView, LinearLayout llPreview, LinearLayout llTitle,
      LinearLayout previewLayout, RadioButton rbDiy, RadioButton rbRecommend,
      RelativeLayout rlDiyEmpty, LayoutGameKeyboardAddEntranceBinding smallAddSchemeEntrance,
      TouchEventView touchEventView, TextView tvAddItem, TextView tvCurrentScheme,
      TextView tvEdit, TextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigAddSchemeEntrance = bigAddSchemeEntrance;
    this.bigAddSchemeEntranceLayout = bigAddSchemeEntranceLayout;
    this.bigClose = bigClose;
    this.border = border;
    this.etCurrentPreview = etCurrentPreview;
    this.inputKeyView = inputKeyView;
    this.inputKeyViewBg = inputKeyViewBg;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivEmpty = ivEmpty;
    this.listView = listView;
    this.llPreview = llPreview;
    this.llTitle = llTitle;
    this.previewLayout = previewLayout;
    this.rbDiy = rbDiy;
    this.rbRecommend = rbRecommend;
    this.rlDiyEmpty = rlDiyEmpty;
    this.smallAddSchemeEntrance = smallAddSchemeEntrance;
    this.touchEventView = touchEventView;
    this.tvAddItem = tvAddItem;
    this.tvCurrentScheme = tvCurrentScheme;
    this.tvEdit = tvEdit;
    this.tvUse = tvUse;
  }

  public abstract void setView(EditKeyRootView view);

  public EditKeyRootView getView() {
    return mView;
  }

  /**
   * Uses the default component and the deprecated overload below; with attachToRoot false the
   * parent only provides layout parameters.
   */
  public static EditKeySchemeViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller attaches getRoot() itself.
   */
  public static EditKeySchemeViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that already holds this layout instead of inflating a new one.
   */
  public static EditKeySchemeViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditKeySchemeViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<EditKeySchemeViewBinding>inflateInternal(inflater, LayoutIds.edit_key_scheme_view, root, attachToRoot, component);
  }

  @Deprecated
  public static EditKeySchemeViewBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with no attachment, as in the one-argument inflate.
    return ViewDataBinding.<EditKeySchemeViewBinding>inflateInternal(inflater, LayoutIds.edit_key_scheme_view, null, false, component);
  }

  @Deprecated
  public static EditKeySchemeViewBinding bind(View view, Object component) {
    // The cast is to this abstract type; the layout id decides the concrete class.
    return (EditKeySchemeViewBinding)bind(component, view, LayoutIds.edit_key_scheme_view);
  }
}
