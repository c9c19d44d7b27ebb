/*
 * Typed view holder for the Google subscription screen layout. It exposes thirteen views as final
 * fields, among them a ViewPager banner, three page indicator Views and several price and link
 * text views, plus a bindable activity variable. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * LayoutIds.activity_google_subscription. The runtime returns the concrete subclass registered for
 * that layout, and that subclass fills these fields and implements setActivity.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evralia.sdk.activity.GoogleSubscriptionActivity;

import app.flutterplugin.LayoutIds;

public abstract class ActivityGoogleSubscriptionBinding extends ViewDataBinding {
  public final ViewPager banner;

  public final TextView continueBtn;

  public final LinearLayout continueLayout;

  public final LinearLayout main;

  public final TextView originalPrice;

  /**
   * The three indicators are typed as plain View, so only generic View methods are available
   * without a cast.
   */
  public final View pageIndicator1;

  public final View pageIndicator2;

  public final View pageIndicator3;

  public final TextView price;

  public final TextView privacy;

  public final TextView restorePurchase;

  public final TextView termsOfService;

  public final TextView unit;

  @Bindable
  protected GoogleSubscriptionActivity mActivity;

  /**
   * The parameter order must match the casts in the subclass constructor, which passes array slots
   * in exactly this sequence.
   */
  public ActivityGoogleSubscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager banner, TextView continueBtn, LinearLayout continueLayout,
      LinearLayout main, TextView originalPrice, View pageIndicator1, View pageIndicator2,
      View pageIndicator3, TextView price, TextView privacy, TextView restorePurchase,
      TextView termsOfService, TextView unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.continueBtn = continueBtn;
    this.continueLayout = continueLayout;
    this.main = main;
    this.originalPrice = originalPrice;
    this.pageIndicator1 = pageIndicator1;
    this.pageIndicator2 = pageIndicator2;
    this.pageIndicator3 = pageIndicator3;
    this.price = price;
    this.privacy = privacy;
    this.restorePurchase = restorePurchase;
    this.termsOfService = termsOfService;
    this.unit = unit;
  }

  public abstract void setActivity(GoogleSubscriptionActivity activity);

  /**
   * Returns the last activity set, or null if none has been set.
   */
  public GoogleSubscriptionActivity getActivity() {
    return mActivity;
  }

  public static ActivityGoogleSubscriptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so most callers never supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoogleSubscriptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return (ActivityGoogleSubscriptionBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_google_subscription, root, attachToRoot, component);
  }

  public static ActivityGoogleSubscriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoogleSubscriptionBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false return a detached root that the caller must attach.
    return (ActivityGoogleSubscriptionBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_google_subscription, null, false, component);
  }

  public static ActivityGoogleSubscriptionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoogleSubscriptionBinding bind(View view,
      Object component) {
    // Wraps an already inflated view of this layout instead of inflating again.
    return (ActivityGoogleSubscriptionBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_google_subscription);
  }
}
