/*
 * Hosts a full-screen WebView that loads the URL from the launching intent, with JavaScript, DOM
 * storage and cookies on, a Referer header, and the app name appended to the user agent.
 * PayWebViewClient steers navigation: wallet payment links are handed to installed apps or blocked
 * with a toast. Http pages containing alipay are first offered to the pay SDK, and
 * mIsProcessAliPay blocks a second attempt until a result arrives. PermissionChromeClient grants
 * permission requests only to the page's own origin. The activity listens on EventBus for a close
 * code, and when destroyed it tears down the WebView and notifies the Flutter side.
 */
package com.evralia.sdk.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.evralia_sdk_flutter.FlutterNativeHelper;

import app.desktop.ToastUtils;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.log.Logger;

import events.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.evralia.sdk.MApp;

public class WebViewActivity extends BaseActivity {
    public WebView webView;
    public TextView tvTitle;
    public LinearLayout llErrorLayout;
    /**
     * Read once in onCreate; the payment branches use it to choose between handing a link on and
     * showing the not-installed toast.
     */
    public boolean mIsWxInstalled;
    public final String TAG = "";
    /**
     * Set while the pay task handles an intercepted URL; cleared when the task declines the URL or
     * when its result arrives.
     */
    public boolean mIsProcessAliPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveSticky();
        setContentView(LayoutIds.activity_webview);
        // Registered here and unregistered in onDestroy so that onGetMessage can close the screen.
        EventBus.getDefault().register(this);
        webView = findViewById(ViewIds.webview);
        findViewById(ViewIds.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checked only once, so installing the app while this screen is open isn't seen until it
        // is reopened.
        mIsWxInstalled = isPackageInstalled("com.tencent.mm");
        Logger.info(TAG, "是否安装微信 " + mIsWxInstalled);
        tvTitle = findViewById(ViewIds.tvTitle);
        llErrorLayout = findViewById(ViewIds.llErrorLayout);
        // Stays hidden until a main-frame load fails; the retry button hides it again.
        llErrorLayout.setVisibility(View.GONE);
        // Has to follow the lookups above, because the clients set in loadPage write into tvTitle
        // and llErrorLayout.
        loadPage(getIntent().getStringExtra("url"));
        findViewById(ViewIds.tvRefreshRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only when a network is available; otherwise the error view stays up and
                // a toast says why.
                if (MApp.isNetworkAvailable(MApp.app)) {
                    llErrorLayout.setVisibility(View.GONE);
                    webView.reload();
                } else {
                    ToastUtils.showToast(StringRes.evralia_desktop_net_closed);
                }
            }
        });
        findViewById(ViewIds.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void loadPage(String url) {
        Logger.info(TAG, "" + url);
        WebSettings webSettings = webView.getSettings();
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以运行JS窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, so this call has to name webView.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollbarOverlay(true);

        // The same map instance goes to PayWebViewClient, so the Referer added after the client is
        // built is still sent by its later loadUrl calls.
        HashMap<String, String> map = new HashMap<String, String>();
        webView.setWebViewClient(new PayWebViewClient(map));
        webView.setWebChromeClient(new PermissionChromeClient(Uri.parse(url)));
        map.put("Referer", "https://vendor.example");

        //添加关键词
        String oldUserAgent = webView.getSettings().getUserAgentString();
        // Appends a space and the app_name string to the default agent, so every page request
        // carries the app's name.
        String mUserAgentStrning = oldUserAgent + " " + getString(StringRes.app_name);
        webView.getSettings().setUserAgentString(mUserAgentStrning);
        Logger.infoArgs(TAG, "user AgentString", mUserAgentStrning);
        webView.loadUrl(url, map);
    }

    /**
     * getPackageInfo throws when the package isn't found, which turns into false; any other
     * exception also yields false.
     */
    public final boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when there is nothing to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
    }

    /**
     * Built from the initially requested URL, so the allowed origin stays that page, not wherever
     * navigation later leads.
     */
    public static class PermissionChromeClient extends WebChromeClient {
        public final Uri page;

        public PermissionChromeClient(Uri page) {
            this.page = page;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms at once without showing a dialog, so the page's alert call returns
            // immediately.
            result.confirm();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Only the site that this page was opened for may use the camera or microphone.
            Uri origin = request.getOrigin();
            // Scheme, host and port must all match exactly; getPort is -1 when no port is written,
            // so an origin with an explicit default port and a page URL without one count as
            // different.
            if (Objects.equals(origin.getScheme(), page.getScheme()) && Objects.equals(origin.getHost(), page.getHost())
                    && origin.getPort() == page.getPort()) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    }

    public class PayWebViewClient extends WebViewClient {
        /**
         * Bound to the activity; its results come back through onAliPayResult.
         */
        public final PayTask payTask = new PayTask(WebViewActivity.this);
        public HashMap headers;

        public PayWebViewClient(HashMap headers) {
            this.headers = headers;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info(TAG, "onPageFinished " + url + " title=" + webView.getTitle());
            super.onPageFinished(view, url);
            String title = webView.getTitle();
            // Copies the loaded document's title into the header after every finished load.
            tvTitle.setText(title);
            // Logs the current zero-based index in the back-forward list.
            int webViewContainsCnt = webView.copyBackForwardList().getCurrentIndex();
            Logger.info(TAG, "当前栈内页面数量" + webViewContainsCnt);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Uri errUri = request.getUrl();
            // Only main-frame failures show the error view, and URLs containing connectSSE are
            // excluded; subresource failures are only logged.
            if (request.isForMainFrame() && !(errUri.toString()).contains("connectSSE")) {
                llErrorLayout.setVisibility(View.VISIBLE);
            }
            Logger.info(TAG, "onReceivedError :  " + request.getUrl() + " error =" + error.getDescription());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info(TAG, "shouldOverrideUrlLoading " + url);
            // Checks run in order, and this exact prefix has to precede the broader contains test
            // below or it would fall into that branch; when the app is present the page loads here
            // with the Referer header.
            if (url.startsWith("https://wx.tenpay.com")) {//h5微信支付
                boolean wxInstalledFlag = mIsWxInstalled;
                if (wxInstalledFlag) {
                    view.loadUrl(url, headers);
                } else {
                    ToastUtils.showToast(StringRes.no_install_wxapp);
                }
                return true;
            } else if (url.contains("tenpay")) {
                boolean wxInstalledFlag = mIsWxInstalled;
                if (wxInstalledFlag) {
                    // Returning the default result lets the WebView load the link itself.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {//不存在微信
                    ToastUtils.showToast(StringRes.no_install_wxapp);
                    return true;
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                // If the app is missing, nothing happens and the link is swallowed; if the launch
                // fails, a toast shows and the WebView steps back off the page that asked for it.
                boolean wxInstalledFlag = mIsWxInstalled;
                if (wxInstalledFlag) {
                    try {
                        Intent vintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebViewActivity.this.startActivity(vintent);
                    } catch (Exception e) {
                        Logger.info(TAG, "wechat, in not install");
                        ToastUtils.showToast(StringRes.no_install_wxapp);
                        webView.goBack();
                    }
                }
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    Logger.info(TAG, "alipays, in not install");
                    ToastUtils.showToast(StringRes.no_install_alipayapp);
                    webView.goBack();
                }
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                //全部用自己的webView展示
                boolean isInterceptor = false;
                if (url.contains("alipay")) {
                    // A second alipay URL arriving while one is in progress is dropped, and
                    // returning true keeps it from loading.
                    if (mIsProcessAliPay) {
                        Logger.info(TAG, "mIsProcessAliPay return");
                        return true;
                    }
                    mIsProcessAliPay = true;
                    // payInterceptorWithUrl reports whether the SDK took the URL; if it did, the
                    // page isn't loaded here and the outcome arrives later through onAliPayResult.
                    isInterceptor = payTask.payInterceptorWithUrl(url, true, payResult -> {
                        onAliPayResult(view, payResult);
                    });
                    // A URL that the pay task doesn't take gets no pay result to clear the flag.
                    if (!isInterceptor) {
                        mIsProcessAliPay = false;
                    }
                }
                // Every other http(s) URL is loaded in this WebView, and returning true suppresses
                // the default handling.
                if (!isInterceptor) {
                    view.loadUrl(url);
                }
                return true;
            }
            // Any other scheme is logged and swallowed: returning true without loading leaves the
            // current page in place.
            Logger.info(TAG, "url start with http  " + url);
            return true;
        }

        /**
         * Loads the return URL, if there is one, on the UI thread whichever thread delivers the
         * result, and always clears mIsProcessAliPay so the next alipay URL is accepted.
         */
        public final void onAliPayResult(WebView view, o5.a_2 payResult) {
            String url = payResult.getReturnUrl();
            if (!TextUtils.isEmpty(url)) {
                runOnUiThread(() -> {
                    view.loadUrl(url);
                });
            }
            mIsProcessAliPay = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // Child views are removed before destroy, destroy errors are swallowed, and the field
            // is cleared afterwards.
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable t) {
                // ignored
            }
            webView = null;
        }
        // Sent on every destroy with an empty argument list, telling the Flutter side this page
        // closed.
        FlutterNativeHelper.instance.sendToFlutter("closeWebViewCallback", new ArrayList<>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        switch (event.code) {
            case -855639314:
                finish();
                break;
        }
    }

}
