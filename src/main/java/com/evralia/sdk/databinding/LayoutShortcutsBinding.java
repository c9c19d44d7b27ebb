/*
 * Declares the abstract binding for the shortcuts layout. It holds final references to a back
 * container, a close icon, a title and a list, plus the bindable ShortcutsView controller. inflate
 * builds the tree from LayoutIds.layout_shortcuts, and bind wraps a tree already inflated from it.
 * The concrete subclass fills the fields and implements setController.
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

import app.menu.ShortcutsView;

import app.flutterplugin.LayoutIds;

public abstract class LayoutShortcutsBinding extends androidx.databinding.ViewDataBinding {
  /**
   * In the subclass this container shares the controller's click listener with close and the root.
   */
  @NonNull
  public final android.widget.LinearLayout backLayout;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView mouseTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected ShortcutsView mController;

  public LayoutShortcutsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout backLayout, android.widget.ImageView close,
      android.widget.TextView mouseTitle,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.close = close;
    this.mouseTitle = mouseTitle;
    this.recyclerView = recyclerView;
  }

  public abstract void setController(@Nullable ShortcutsView controller);

  @Nullable
  public ShortcutsView getController() {
    return mController;
  }

  @NonNull
  public static LayoutShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutShortcutsBinding>inflateInternal(
        inflater, LayoutIds.layout_shortcuts, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false return a detached root with no parent layout params; the
    // caller adds it to a container.
    return ViewDataBinding.<LayoutShortcutsBinding>inflateInternal(
        inflater, LayoutIds.layout_shortcuts, null, false, component);
  }

  public static LayoutShortcutsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShortcutsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_shortcuts tree; the cast narrows the library's generic
    // result to this type.
    return (LayoutShortcutsBinding)bind(component, view, LayoutIds.layout_shortcuts);
  }
}
