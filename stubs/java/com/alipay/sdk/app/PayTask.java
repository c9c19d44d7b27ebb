// Stand-in for the Alipay SDK's PayTask (the Alipay SDK can't be had here). It answers unpaid:
// with no Alipay app to hand a pay page to, it intercepts no URL, so the web view loads it itself,
// and it never reports a pay result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
