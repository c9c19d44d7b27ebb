package app.flutterplugin;

import com.ixsavo.cn.R;

/**
 * The layout resources that this part uses, under the names its code reads.
 */
public abstract class LayoutIds {
  public static final int activity_google_pay_success = R.layout.activity_google_pay_success;
  public static final int activity_google_subscription = R.layout.activity_google_subscription;
  public static final int activity_low_power = R.layout.activity_low_power;
  public static final int activity_webview = R.layout.activity_webview;
  public static final int dialog_single_confirm = R.layout.dialog_single_confirm;
  public static final int dialog_tow_btn = R.layout.dialog_tow_btn;
  public static final int layout_google_banner = R.layout.layout_google_banner;
  public static final int layout_google_loading = R.layout.layout_google_loading;
  public static final int layout_low_power_step = R.layout.layout_low_power_step;
}
