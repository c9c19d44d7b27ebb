/*
 * Typed holder for the frame_bit_diy_set_protrait layout with a back image, a title and the root
 * ConstraintLayout, which is exposed as a public field. The inflate overloads go through
 * ViewDataBinding with LayoutIds.frame_bit_diy_set_protrait, and the bind overloads wrap an
 * existing tree of that layout. Forms without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.LayoutIds;

public abstract class FrameBitDiySetProtraitBinding extends ViewDataBinding {
  public final ImageView back;

  /**
   * Holds the layout's root view; the concrete subclass passes bindings[0] here.
   */
  public final ConstraintLayout layoutDesktopBitDiysetLin;

  public final TextView title;

  /**
   * Takes the views in the order back, root, title, as the concrete subclass supplies them.
   */
  public FrameBitDiySetProtraitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ConstraintLayout layoutDesktopBitDiysetLin,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.layoutDesktopBitDiysetLin = layoutDesktopBitDiysetLin;
    this.title = title;
  }

  /**
   * root supplies layout params, and receives the view only when attachToRoot is true.
   */
  public static FrameBitDiySetProtraitBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent.
   */
  public static FrameBitDiySetProtraitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameBitDiySetProtraitBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FrameBitDiySetProtraitBinding>inflateInternal(inflater, LayoutIds.frame_bit_diy_set_protrait, null, false, component);
  }

  @Deprecated
  public static FrameBitDiySetProtraitBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FrameBitDiySetProtraitBinding>inflateInternal(inflater, LayoutIds.frame_bit_diy_set_protrait, root, attachToRoot, component);
  }

  /**
   * Wraps a tree already inflated from this layout.
   */
  public static FrameBitDiySetProtraitBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameBitDiySetProtraitBinding bind(View view, Object component) {
    return (FrameBitDiySetProtraitBinding)bind(component, view, LayoutIds.frame_bit_diy_set_protrait);
  }
}
