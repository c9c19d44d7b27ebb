/*
 * Declares the abstract binding for the screen tool layout. It holds final references to the
 * connection-state view and a padding view. It also holds nine CustomFloatView buttons (item1 to
 * item6, leftMouse, menu, rightMouse), the ScreenToolLayout container and the two virtual mouse
 * scroller views. A bindable ScreenToolLayout variable completes the state. Instances come from
 * inflate, which builds the tree from LayoutIds.layout_screen_tool_layout, or from bind on a tree
 * already inflated from it. The concrete subclass supplies the views and implements setView.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.view.floation.ScreenToolLayout;

import app.flutterplugin.LayoutIds;

public abstract class LayoutScreenToolLayoutBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The subclass locates this view by id only and attaches no listener to it.
   */
  @NonNull
  public final com.evralia.sdk.view.ConnectStateView connectStateLayout;

  @NonNull
  public final android.view.View customShortcutsBarPadding;

  /**
   * item1 through item6 receive the same listener as leftMouse, menu and rightMouse in the
   * subclass. Only the clicked view passed to onClick distinguishes them.
   */
  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView item1;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView item2;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView item3;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView item4;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView item5;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView item6;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView leftMouse;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView menu;

  @NonNull
  public final com.evralia.sdk.view.floation.CustomFloatView rightMouse;

  /**
   * In the subclass this is slot 0 of the bindings array, the root of the inflated tree.
   */
  @NonNull
  public final com.evralia.sdk.view.floation.ScreenToolLayout screenToolLayout;

  @NonNull
  public final com.evralia.sdk.view.virtual.VirtualMouseScroller virtualMouseScroller;

  @NonNull
  public final com.evralia.sdk.view.virtual.VirtualMouseScrollerParent virtualMouseScrollerParent;

  /**
   * Once set, its onClick receives clicks from all nine CustomFloatView buttons; setting it to
   * null clears those listeners on the next pass.
   */
  @Bindable
  protected ScreenToolLayout mView;

  /**
   * Parameters follow field declaration order. The subclass casts each array slot to its declared
   * type before calling this, so a layout whose views have other classes fails with
   * ClassCastException there.
   */
  public LayoutScreenToolLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.evralia.sdk.view.ConnectStateView connectStateLayout,
      android.view.View customShortcutsBarPadding,
      com.evralia.sdk.view.floation.CustomFloatView item1,
      com.evralia.sdk.view.floation.CustomFloatView item2,
      com.evralia.sdk.view.floation.CustomFloatView item3,
      com.evralia.sdk.view.floation.CustomFloatView item4,
      com.evralia.sdk.view.floation.CustomFloatView item5,
      com.evralia.sdk.view.floation.CustomFloatView item6,
      com.evralia.sdk.view.floation.CustomFloatView leftMouse,
      com.evralia.sdk.view.floation.CustomFloatView menu,
      com.evralia.sdk.view.floation.CustomFloatView rightMouse,
      com.evralia.sdk.view.floation.ScreenToolLayout screenToolLayout,
      com.evralia.sdk.view.virtual.VirtualMouseScroller virtualMouseScroller,
      com.evralia.sdk.view.virtual.VirtualMouseScrollerParent virtualMouseScrollerParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectStateLayout = connectStateLayout;
    this.customShortcutsBarPadding = customShortcutsBarPadding;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.leftMouse = leftMouse;
    this.menu = menu;
    this.rightMouse = rightMouse;
    this.screenToolLayout = screenToolLayout;
    this.virtualMouseScroller = virtualMouseScroller;
    this.virtualMouseScrollerParent = virtualMouseScrollerParent;
  }

  public abstract void setView(@Nullable ScreenToolLayout view);

  /**
   * Null until setView stores a value.
   */
  @Nullable
  public ScreenToolLayout getView() {
    return mView;
  }

  @NonNull
  public static LayoutScreenToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutScreenToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutScreenToolLayoutBinding>inflateInternal(
        inflater, LayoutIds.layout_screen_tool_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutScreenToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutScreenToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false give a detached root without parent layout params; the
    // caller must attach it.
    return ViewDataBinding.<LayoutScreenToolLayoutBinding>inflateInternal(
        inflater, LayoutIds.layout_screen_tool_layout, null, false, component);
  }

  public static LayoutScreenToolLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScreenToolLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_screen_tool_layout tree; the cast narrows the
    // library's generic result.
    return (LayoutScreenToolLayoutBinding)bind(component, view, LayoutIds.layout_screen_tool_layout);
  }
}
