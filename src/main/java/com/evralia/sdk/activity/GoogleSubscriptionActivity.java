/*
 * Subscription purchase screen driven by GooglePayUtils. On create it registers itself as the pay
 * callback, starts the subscription flow and shows a loading dialog until pricing arrives. Each
 * pay callback hands its UI work to runOnUiThread. A three-page banner advances every three
 * seconds through bannerHandler. A purchase opens the success screen with date and price, a
 * restore shows a toast, and both finish this screen; onDestroy stops the banner messages and
 * detaches the callback.
 */
package com.evralia.sdk.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.evralia.sdk.databinding.ActivityGoogleSubscriptionBinding;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.flutterplugin.DrawableRes;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

import app.adapter.BannerPagerAdapter;
import app.desktop.HotkeySettings;
import app.desktop.ToastUtils;
import app.dialog.CommonTwoBtnDialog;
import app.dialog.LoadingDialog;
import app.dialog.SingleButtonDialog;
import app.log.Logger;
import app.pay.google.GooglePayUtils;

import common.CollectionUtils;

public class GoogleSubscriptionActivity extends BaseActivity implements View.OnClickListener, GooglePayUtils.GooglePayCallback {
    private static final String TAG = "GoogleSubscriptionActivity";

    public ActivityGoogleSubscriptionBinding binding;
    public LoadingDialog loadingDialog;
    public SingleButtonDialog alertDialog;
    public CommonTwoBtnDialog subscriptionDialog;
    /**
     * The full formatted price of the first pricing phase, passed to the success screen; it stays
     * null until pricing arrives.
     */
    public String formattedPrice;

    public static final int MSG_TYPE_BANNER = 1001;

    /**
     * Advances one page and wraps after the third: (current + 1) % 3 turns page 2 into page 0.
     * setCurrentItem fires onPageSelected, which schedules the next tick and keeps the cycle
     * going.
     */
    public final Handler bannerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_TYPE_BANNER:
                    int currentPage = binding.banner.getCurrentItem();
                    int nextPage = (currentPage + 1) % 3;
                    updatePageIndicator(nextPage);
                    binding.banner.setCurrentItem(nextPage);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoogleSubscriptionBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.setActivity(this);
        registerListeners();
        Logger.info(TAG, "onCreate " + this);
        initBanner();

        // Only showPricing and showFailure dismiss this dialog, so an empty pricing callback
        // leaves it showing.
        showLoadingDialog(StringRes.loading);
    }

    /**
     * Removing pending ticks stops the handler from touching the binding after destruction, and
     * removing the callback stops GooglePayUtils from reporting to this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerHandler.removeMessages(MSG_TYPE_BANNER);
        GooglePayUtils.get().removeCallback(this);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.stopAndDismiss();
            loadingDialog = null;
        }
    }

    /**
     * Continue queries purchases with true and restore queries with false; the two legal links
     * open in WebViewActivity through the url extra.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.continue_btn) {
            GooglePayUtils.get().queryPurchases(true);
        } else if (id == ViewIds.terms_of_service) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://www.vendor.example/mobile-terms-and-conditions.html");
            startActivity(intent);
        } else if (id == ViewIds.privacy) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://www.vendor.example/mobile-privacy-policy.html");
            startActivity(intent);
        } else if (id == ViewIds.restore_purchase) {
            GooglePayUtils.get().queryPurchases(false);
        }
    }


    /**
     * There are three drawables, which match the % 3 in bannerHandler and the three page
     * indicators.
     */
    public final void initBanner() {
        BannerPagerAdapter adapter = new BannerPagerAdapter(this);
        adapter.setData(Arrays.asList(DrawableRes.google_banner_1, DrawableRes.google_banner_2, DrawableRes.google_banner_3));
        binding.banner.setAdapter(adapter);
        updatePageIndicator(0);

        binding.banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int p1) {
                super.onPageSelected(p1);
                updatePageIndicator(p1);
                bannerHandler.removeMessages(MSG_TYPE_BANNER);
                bannerHandler.sendEmptyMessageDelayed(MSG_TYPE_BANNER, 3000);
            }
        });
        bannerHandler.sendEmptyMessageDelayed(MSG_TYPE_BANNER, 3000);
    }

    public final void updatePageIndicator(int index) {
        binding.pageIndicator1.setSelected(index == 0);
        binding.pageIndicator2.setSelected(index == 1);
        binding.pageIndicator3.setSelected(index == 2);
    }

    public final void showRetryDialog(int message, View.OnClickListener r) {
        showAlertDialog(0, message, false, r);
    }

    public final void showMessageDialog(int stringRes, boolean finish) {
        showAlertDialog(0, stringRes, finish, null);
    }

    public final void showLoadingDialog(int stringRes) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showWithMessage(stringRes);
    }

    /**
     * Reuses one two-button dialog, clearing the cancel listener and replacing the confirm
     * listener on each call; showDialog receives the message before the title.
     */
    public final void showConfirmDialog(View.OnClickListener listener, int title, int message) {
        if (subscriptionDialog == null) {
            subscriptionDialog = new CommonTwoBtnDialog(this);
        }
        subscriptionDialog.setCancelClickListener(null);
        subscriptionDialog.setConfirmClickListener(listener);
        subscriptionDialog.showDialog(message, title);
    }


    /**
     * Reuses one single-button dialog, so each call replaces the click handler and only the latest
     * callback and finish flag take effect.
     */
    public final void showAlertDialog(int title, int message, boolean finish, View.OnClickListener r) {
        if (alertDialog == null) {
            alertDialog = new SingleButtonDialog(this);
        }
        alertDialog.setonConfirmClickListener(v -> handleDialogClick(r, finish, v));
        alertDialog.showWithTitleAndContent(title, message);
    }

    public final void handleDialogClick(View.OnClickListener callback, boolean finish, View v) {
        if (callback != null) {
            callback.onClick(v);
        }
        if (finish) {
            finish();
        }
    }

    /**
     * Codes 1 and 2 show a message that closes the screen and 3 shows one that stays; 4 and 5 show
     * titled restore errors and 6 offers a retry. Any other code only dismisses loading and logs.
     */
    public final void showFailure(int code) {
        Logger.info(TAG, "onFail code = " + code);
        dismissLoading();
        if (code == 1) {
            showMessageDialog(StringRes.something_went_wrong_try_again, true);
        } else if (code == 2) {
            showMessageDialog(StringRes.device_no_support, true);
        } else if (code == 3) {
            showMessageDialog(StringRes.google_pay_already_have_plan, false);
        } else if (code == 4) {
            //restore fail
            showAlertDialog(StringRes.no_subscription_detected, StringRes.unable_to_detect, false, null);
        } else if (code == 5) {
            showAlertDialog(StringRes.restore_failed, StringRes.subscription_already_binded, false, null);
        } else if (code == 6) {
            // A retry shows a pending loader and runs the GooglePayUtils success step again; the
            // result comes back through the callbacks.
            showRetryDialog(StringRes.something_went_wrong_try_again, v -> {
                Logger.info(TAG, "onRetry ");
                showLoadingDialog(StringRes.pending);
                GooglePayUtils.get().googlePaySuccess();
            });
        }
    }

    public final void showSubscriptionDetected(Purchase purchase) {
        showConfirmDialog(v -> {
            GooglePayUtils.get().restorePurchase(purchase);
        }, StringRes.subscription_detected, StringRes.subscription_detected_content);
    }

    /**
     * Splits the first phase's price at its first digit: "$9.99" gives unit "$" and price "9.99",
     * and "9,99 €" gives unit "" and the whole string as price. With more than one phase, the last
     * phase's price fills the struck-through original price.
     */
    public final void showPricing(List<ProductDetails.PricingPhase> list) {
        dismissLoading();
        list.forEach(pricingPhase -> Logger.info(TAG, "pricingPhase " + pricingPhase.getFormattedPrice()));
        formattedPrice = list.get(0).getFormattedPrice();
        int i;
        for (i = 0; i < formattedPrice.length(); i++) {
            if (Character.isDigit(formattedPrice.charAt(i))) {
                break;
            }
        }
        if (i >= formattedPrice.length()) {
            i = -1;
        }
        String unit = formattedPrice.substring(0, i);
        String price = formattedPrice.substring(i);
        Logger.info(TAG, "formattedPrice " + formattedPrice + " unit " + unit + " price " + price);
        binding.price.setText(price);
        binding.unit.setText(unit);
        binding.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (list.size() > 1) {
            ProductDetails.PricingPhase basePlan = list.get(list.size() - 1);
            String originalPrice = basePlan.getFormattedPrice();
            binding.originalPrice.setText(originalPrice);
        }
    }

    public final void showPendingState() {
        showLoadingDialog(StringRes.pending);
    }

    @Override
    public void onError(final int code) {
        runOnUiThread(() -> showFailure(code));
    }

    /**
     * A null offer or an empty phase list is only logged, so the loading dialog from onCreate
     * stays up.
     */
    @Override
    public void onPricingPhases(ProductDetails.PricingPhases offer) {
        if (offer == null || CollectionUtils.isEmpty(offer.getPricingPhaseList())) {
            Logger.info(TAG, "pricingPhases is null");
            return;
        }
        List<ProductDetails.PricingPhase> list = offer.getPricingPhaseList();
        runOnUiThread(() -> showPricing(list));
    }

    @Override
    public void onPurchaseFound(Purchase purchase) {
        runOnUiThread(() -> showSubscriptionDetected(purchase));
    }

    /**
     * Acknowledgement is not completion: the screen shows a pending loader and waits for
     * onPaySuccess or onError.
     */
    @Override
    public void onPurchaseAcknowledged() {
        runOnUiThread(() -> showPendingState());
    }

    @Override
    public void onPaySuccess(Long time) {
        runOnUiThread(() -> navigateToSuccess(time));
    }

    /**
     * time is in milliseconds; dividing by 1000 drops the sub-second part (1500 becomes epoch
     * second 1), and the date is taken in UTC and formatted in English as day, full month name and
     * year.
     */
    public final void navigateToSuccess(Long time) {
        HotkeySettings.isLinkActive = true;
        LocalDateTime localDateTime  = LocalDateTime.ofEpochSecond(time / 1000, 0, ZoneOffset.UTC);
        String formattedDate = localDateTime.format(DateTimeFormatter.ofPattern("d MMMM yyyy").withLocale(Locale.ENGLISH));
        Intent intent = new Intent(activity, GooglePaySuccessActivity.class);
        intent.putExtra("date", formattedDate);
        intent.putExtra("price", formattedPrice);
        // Loading is dismissed before the success screen starts, and finish keeps back navigation
        // from returning here.
        dismissLoading();
        startActivity(intent);
        finish();
        Logger.info(TAG ,"onSuccess  formattedDate " + formattedDate + " mFormattedPrice " + formattedPrice);
    }

    @Override
    public void onRestoreSuccess() {
        HotkeySettings.isLinkActive = true;
        ToastUtils.showToast(StringRes.success_restore_purchase);
        finish();
    }


    /**
     * The callback is registered before the flow starts, so results produced by
     * createGoogleSubscription reach this activity.
     */
    public final void registerListeners() {
        GooglePayUtils.get().setCallback(this);
        GooglePayUtils.get().createGoogleSubscription(this);
    }

}
