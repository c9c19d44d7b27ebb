/*
 * Declares the binding for the desktop layout: each view the layout names is held in a final
 * public field set once by the constructor, and the two included layouts appear as binding objects
 * rather than as views. The bound DesktopActivity lives in mActivity, which only a subclass writes
 * through setActivity and which getActivity reads back. The static inflate and bind methods
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the overloads that
 * take one. Those overloads hand LayoutIds.activity_desktop to the ViewDataBinding helpers that
 * build the concrete binding.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ray.customkey.view.EditKeyRootView;
import com.zalbero.sdk.cn.view.RayStreamView;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.view.GameSettingView;
import com.evralia.sdk.view.MultiTouchView;
import com.evralia.sdk.view.floation.CustomFloatView;
import com.evralia.sdk.view.menu.MenuRecyclerView;
import com.evralia.sdk.view.menu.OnScreenToolsView;
import com.evralia.sdk.view.shortcuts.CustomShortcutsBar;

import app.flutterplugin.LayoutIds;

public abstract class ActivityDesktopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView androidBottomMenuCheckIv;

  @NonNull
  public final FrameLayout androidBottomMenuLayout;

  @NonNull
  public final ImageView androidControlledBackIv;

  @NonNull
  public final ImageView androidControlledHomeIv;

  @NonNull
  public final ImageView androidControlledtaskMenuIv;

  @NonNull
  public final LinearLayout androidMenuLayout;

  @NonNull
  public final ImageView androidMobileBottomMenuLayout;

  @NonNull
  public final CustomShortcutsBar customShortcutsBar;

  @NonNull
  public final EditKeyRootView editKeyRoot;

  @NonNull
  public final GameSettingView gameSetting;

  @NonNull
  public final AppCompatImageView guideIcon;

  /**
   * A nested binding for an included layout, not a view; its views are reached through its own
   * fields, and the subclass invalidates it, binds it and gives it a lifecycle owner along with
   * this binding.
   */
  @NonNull
  public final LayoutScreenToolLayoutBinding includeScreenView;

  @NonNull
  public final ConstraintLayout keyboardTopLayout;

  /**
   * Second nested binding, for the included layout_bottommenu_softkeyboard layout; the subclass
   * also passes the activity to it on each bind that touches the activity.
   */
  @NonNull
  public final LayoutBottommenuSoftkeyboardBinding keyboardTopMenu;

  @NonNull
  public final TextView layoutDesktopVkKeyTv;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final View menuGuideBg;

  @NonNull
  public final TextView menuGuideGotIt;

  @NonNull
  public final ConstraintLayout menuGuideLayout;

  @NonNull
  public final ConstraintLayout menuGuideLayoutParent;

  @NonNull
  public final MenuRecyclerView menuView;

  @NonNull
  public final LinearLayout mobileMainMenuLayout;

  @NonNull
  public final CustomFloatView mobileMenu;

  @NonNull
  public final ImageView mobileNetworkCheckIv;

  @NonNull
  public final ImageView mobileNetworkIv;

  @NonNull
  public final ImageView mobileQualityIv;

  @NonNull
  public final FrameLayout mobileQualityLayout;

  @NonNull
  public final ImageView mobileStopLinkIv;

  @NonNull
  public final MultiTouchView multiTouchView;

  @NonNull
  public final RayStreamView rayStreamView;

  @NonNull
  public final FrameLayout evraliaDesktopAndroidControlledBottommenuViewBackFra;

  @NonNull
  public final FrameLayout evraliaDesktopAndroidControlledBottommenuViewHomeFra;

  @NonNull
  public final FrameLayout evraliaDesktopAndroidControlledBottommenuViewTaskmenuFra;

  /**
   * The layout's top-level view; in the subclass it is slot 0 of the mapped binding array.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final OnScreenToolsView screenToolView;

  @NonNull
  public final View streamViewForeground;

  @Bindable
  protected DesktopActivity mActivity;

  /**
   * Stores each passed view or nested binding in the field of the same name, so arguments must
   * follow the declared order. _localFieldCount tells ViewDataBinding how many observable fields
   * the subclass watches, and the subclass passes 2 for its two included bindings.
   */
  public ActivityDesktopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView androidBottomMenuCheckIv, FrameLayout androidBottomMenuLayout,
      ImageView androidControlledBackIv, ImageView androidControlledHomeIv,
      ImageView androidControlledtaskMenuIv, LinearLayout androidMenuLayout,
      ImageView androidMobileBottomMenuLayout, CustomShortcutsBar customShortcutsBar,
      EditKeyRootView editKeyRoot, GameSettingView gameSetting, AppCompatImageView guideIcon,
      LayoutScreenToolLayoutBinding includeScreenView, ConstraintLayout keyboardTopLayout,
      LayoutBottommenuSoftkeyboardBinding keyboardTopMenu, TextView layoutDesktopVkKeyTv,
      FrameLayout loadingContainer, View menuGuideBg, TextView menuGuideGotIt,
      ConstraintLayout menuGuideLayout, ConstraintLayout menuGuideLayoutParent,
      MenuRecyclerView menuView, LinearLayout mobileMainMenuLayout, CustomFloatView mobileMenu,
      ImageView mobileNetworkCheckIv, ImageView mobileNetworkIv, ImageView mobileQualityIv,
      FrameLayout mobileQualityLayout, ImageView mobileStopLinkIv, MultiTouchView multiTouchView,
      RayStreamView rayStreamView,
      FrameLayout evraliaDesktopAndroidControlledBottommenuViewBackFra,
      FrameLayout evraliaDesktopAndroidControlledBottommenuViewHomeFra,
      FrameLayout evraliaDesktopAndroidControlledBottommenuViewTaskmenuFra,
      RelativeLayout root, OnScreenToolsView screenToolView, View streamViewForeground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidBottomMenuCheckIv = androidBottomMenuCheckIv;
    this.androidBottomMenuLayout = androidBottomMenuLayout;
    this.androidControlledBackIv = androidControlledBackIv;
    this.androidControlledHomeIv = androidControlledHomeIv;
    this.androidControlledtaskMenuIv = androidControlledtaskMenuIv;
    this.androidMenuLayout = androidMenuLayout;
    this.androidMobileBottomMenuLayout = androidMobileBottomMenuLayout;
    this.customShortcutsBar = customShortcutsBar;
    this.editKeyRoot = editKeyRoot;
    this.gameSetting = gameSetting;
    this.guideIcon = guideIcon;
    this.includeScreenView = includeScreenView;
    this.keyboardTopLayout = keyboardTopLayout;
    this.keyboardTopMenu = keyboardTopMenu;
    this.layoutDesktopVkKeyTv = layoutDesktopVkKeyTv;
    this.loadingContainer = loadingContainer;
    this.menuGuideBg = menuGuideBg;
    this.menuGuideGotIt = menuGuideGotIt;
    this.menuGuideLayout = menuGuideLayout;
    this.menuGuideLayoutParent = menuGuideLayoutParent;
    this.menuView = menuView;
    this.mobileMainMenuLayout = mobileMainMenuLayout;
    this.mobileMenu = mobileMenu;
    this.mobileNetworkCheckIv = mobileNetworkCheckIv;
    this.mobileNetworkIv = mobileNetworkIv;
    this.mobileQualityIv = mobileQualityIv;
    this.mobileQualityLayout = mobileQualityLayout;
    this.mobileStopLinkIv = mobileStopLinkIv;
    this.multiTouchView = multiTouchView;
    this.rayStreamView = rayStreamView;
    this.evraliaDesktopAndroidControlledBottommenuViewBackFra = evraliaDesktopAndroidControlledBottommenuViewBackFra;
    this.evraliaDesktopAndroidControlledBottommenuViewHomeFra = evraliaDesktopAndroidControlledBottommenuViewHomeFra;
    this.evraliaDesktopAndroidControlledBottommenuViewTaskmenuFra = evraliaDesktopAndroidControlledBottommenuViewTaskmenuFra;
    this.root = root;
    this.screenToolView = screenToolView;
    this.streamViewForeground = streamViewForeground;
  }

  /**
   * Implemented by the subclass, which stores the activity, marks it dirty, notifies observers of
   * the activity property and schedules a rebind.
   */
  public abstract void setActivity(@Nullable DesktopActivity activity);

  /**
   * Returns whatever setActivity last stored, or null if it was never called or was called with
   * null.
   */
  @Nullable
  public DesktopActivity getActivity() {
    return mActivity;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; root may be null, in which
   * case nothing is attached.
   */
  @NonNull
  public static ActivityDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the component overload below.
   */
  @NonNull
  public static ActivityDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding for an existing view that holds the activity_desktop layout, using the
   * default component.
   */
  @NonNull
  public static ActivityDesktopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates LayoutIds.activity_desktop through ViewDataBinding.inflateInternal, which returns the
   * concrete binding for that layout; a null component is allowed.
   */
  @Deprecated
  @NonNull
  public static ActivityDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDesktopBinding>inflateInternal(inflater, LayoutIds.activity_desktop, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, with no parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivityDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDesktopBinding>inflateInternal(inflater, LayoutIds.activity_desktop, null, false, component);
  }

  /**
   * The cast relies on bind returning the binding for LayoutIds.activity_desktop; any other
   * binding type would throw ClassCastException.
   */
  @Deprecated
  public static ActivityDesktopBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDesktopBinding)bind(component, view, LayoutIds.activity_desktop);
  }
}
