// Stand-in for the Alipay SDK's H5PayCallback (the Alipay SDK can't be had here).
package com.alipay.sdk.app;

public interface H5PayCallback {
    void onPayResult(o5.a_2 result);
}
