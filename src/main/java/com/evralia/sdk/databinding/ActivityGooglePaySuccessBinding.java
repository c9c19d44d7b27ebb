/*
 * Typed view holder for the Google Pay success screen layout, exposing five views as final fields
 * plus an activity variable. Each static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * LayoutIds.activity_google_pay_success. The data-binding runtime returns the concrete subclass
 * registered for that layout, and the casts depend on that mapping. The subclass fills these
 * fields and implements setActivity.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.activity.GooglePaySuccessActivity;

import app.flutterplugin.LayoutIds;

public abstract class ActivityGooglePaySuccessBinding extends ViewDataBinding {
  public final AppCompatImageView close;

  public final TextView date;

  public final LinearLayout main;

  public final TextView price;

  public final TextView tryProNow;

  /**
   * Holds the value the subclass setter stores; getActivity returns it as-is, which is null before
   * any set.
   */
  @Bindable
  protected GooglePaySuccessActivity mActivity;

  /**
   * Only the concrete subclass calls this, passing views it has already looked up from the
   * inflated tree; _localFieldCount is the number of observable fields it tracks.
   */
  public ActivityGooglePaySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView close, TextView date, LinearLayout main, TextView price, TextView tryProNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.date = date;
    this.main = main;
    this.price = price;
    this.tryProNow = tryProNow;
  }

  public abstract void setActivity(GooglePaySuccessActivity activity);

  public GooglePaySuccessActivity getActivity() {
    return mActivity;
  }

  public static ActivityGooglePaySuccessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, so callers without their own
    // DataBindingComponent can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGooglePaySuccessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters, following LayoutInflater rules.
    return (ActivityGooglePaySuccessBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_google_pay_success, root, attachToRoot, component);
  }

  public static ActivityGooglePaySuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGooglePaySuccessBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a hierarchy itself.
    return (ActivityGooglePaySuccessBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_google_pay_success, null, false, component);
  }

  public static ActivityGooglePaySuccessBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGooglePaySuccessBinding bind(View view,
      Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // expects the view to come from that layout.
    return (ActivityGooglePaySuccessBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_google_pay_success);
  }
}
