package app.pay.google;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import com.evralia.sdk.activity.GoogleSubscriptionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

import common.CollectionUtils;

/**
 * 和google play相关的工具类
 */

public class GooglePayUtils {
    /**
     * Single shared instance. The fields below belong to whichever order is in progress, and each
     * new order overwrites them.
     */
    public static final GooglePayUtils INSTANCE = new GooglePayUtils();

    public static GooglePayUtils get() {
        return INSTANCE;
    }

    /**
     * Bound to the main looper so that a deferred launchBillingFlow runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BillingClient billingClient;
    public BillingClientStateListener billingListener;
    public GoogleSubscriptionActivity activity;
    public String subscriptionNo;
    public String productId;
    public Integer subscriptionId;
    public ProductDetails productDetails;
    public String offerToken;
    /**
     * Set when launchBillingFlow found the client not ready. The next successful product query
     * then relaunches the flow.
     */
    public boolean pendingLaunch;
    public GooglePayCallback callback;
    public String baseProductId;
    public String userId;

    /**
     * 创建订单
     */
    public void createGoogleSubscription(GoogleSubscriptionActivity activity) {
        Logger.info("GooglePayUtils", "createGoogleSubscription");
        // Stored first because later steps use it to build the billing client, launch the flow and
        // read the package name. The reply to this request arrives in
        // onCreateSubscriptionResponse.
        this.activity = activity;
        Map<String, Object> params = new HashMap<>();
        params.put("productNo", 20);
        params.put("extConnNum", 0);
        params.put("cycleType", 3);
        FlutterNativeHelper.INSTANCE.createGoogleSubscription(params);
    }

    /**
     * 创建订单的响应
     */
    public void onCreateSubscriptionResponse(Object response) {
        // With no callback there is nowhere to report results, so the reply is dropped and no
        // billing connection is started.
        if (callback == null) {
            Logger.info("GooglePayUtils", "createGoogleSubscriptionResponse mGoogleCallback is null");
            return;
        }

        Logger.info("GooglePayUtils", "createGoogleSubscriptionResponse " + response);
        // A reply that is not a map, or a map without paySubscriptionNo, ends in onError(1). The
        // casts expect String and Integer values, and other types throw ClassCastException.
        if (response instanceof Map) {
            Map<String, Object> resultMap = (Map<String, Object>) response;
            subscriptionNo = (String) resultMap.get("paySubscriptionNo");
            productId = (String) resultMap.get("productId");
            baseProductId = (String) resultMap.get("baseProductId");
            subscriptionId = (Integer) resultMap.get("subscriptionId");
            userId = (String) resultMap.get("userId");

            // subscriptionNo is later put into the billing flow params, so the connection starts
            // only when it is present.
            if (!TextUtils.isEmpty(subscriptionNo)) {
                startConnectGoogleService();
                return;
            }

            if (callback != null)
                callback.onError(1);

        } else {
            if (callback != null)
                callback.onError(1);
        }

    }

    /**
     * 下单
     */
    public void googleOfferPay() {
        // Called when the matching base plan carries an offer id. Only the subscription id is
        // sent.
        Logger.infoArgs("GooglePayUtils", "googleOfferPay", subscriptionId);
        Map<String, Object> params = new HashMap<>();
        params.put("subscriptionId", subscriptionId);
        FlutterNativeHelper.INSTANCE.sendGoogleOfferPay(params);
    }

    public String mPurchaseToken;

    /**
     * 支付成功
     */
    public void googlePaySuccess() {
        // Forwards the token stored by onPurchaseUpdated together with the order ids. activity
        // must still be set; after removeCallback it is null and getPackageName throws.
        Logger.info("GooglePayUtils", "googlePaySuccess mPurchaseToken " + mPurchaseToken);

        Map<String, Object> params = new HashMap<>();
        params.put("subscriptionId", subscriptionId);
        params.put("purchaseToken", mPurchaseToken);
        params.put("productId", productId);
        params.put("packageName", activity.getPackageName());
        FlutterNativeHelper.INSTANCE.sendGooglePaySuccess(params);
    }

    /**
     * 支付成功返回结果的处理
     */
    public void googlePaySuccessResponse(Object response) {
        Logger.info("GooglePayUtils", "googlePaySuccessResponse " + response);
        // A map reply passes expiresDate on as a Long, which is null when the key is absent. Any
        // other reply gives onError(6).
        if (response instanceof Map) {
            Map<String, Object> resultMap = (Map<String, Object>) response;
            Long expiresDate = (Long) resultMap.get("expiresDate");
            if (callback != null) {
                callback.onPaySuccess(expiresDate);
            }
        } else {
            if (callback != null) {
                callback.onError(6);
            }
        }
    }

    public void setCallback(GooglePayCallback callback) {
        this.callback = callback;
    }

    /**
     * 建立连接成功后
     * 查询产品信息完毕
     */
    public final void onProductDetailsQueried(BillingResult billingResult, List<ProductDetails> list) {
        Logger.info("GooglePayUtils", "queryProductDetailsAsync" + billingResult);
        list.forEach((productDetail) -> {
            Logger.info("GooglePayUtils", "productDetails " + productDetail);
        });

        // No product matched productId, which is reported as onError(1).
        if (CollectionUtils.isEmpty(list)) {
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }

        // Only one product is queried, so the first entry is the one wanted.
        productDetails = list.get(0);
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
        if (CollectionUtils.isEmpty(subscriptionOfferDetails)) {
            Logger.info("GooglePayUtils", "launchBillingFlow error null subscriptionOfferDetails");
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }

        // Reset so that a missing match is caught by the empty check after the loop.
        offerToken = "";
        subscriptionOfferDetails.forEach((offerDetail) -> {
            Logger.info("GooglePayUtils", "product detail " + JSON.toJSONString(offerDetail));
        });
        // Only offers whose base plan id equals baseProductId count. Each match overwrites
        // offerToken and reports its pricing phases. The loop stops at the first match with an
        // offer id, after googleOfferPay. Without such a match, the last matching token is kept.
        for (ProductDetails.SubscriptionOfferDetails offerDetail : subscriptionOfferDetails) {
            if (!offerDetail.getBasePlanId().equals(baseProductId))
                continue;

            offerToken = offerDetail.getOfferToken();
            if (callback != null) {
                callback.onPricingPhases(offerDetail.getPricingPhases());
            }

            if (!TextUtils.isEmpty(offerDetail.getOfferId())) {
                googleOfferPay();
                break;
            }
        }

        // No entry matched baseProductId, so there is nothing to launch.
        if (TextUtils.isEmpty(offerToken)) {
            Logger.info("GooglePayUtils", "queryProductDetailsParams error mOfferToken is null");
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }

        // Relaunch only when an earlier launch was deferred for an unready client. The post keeps
        // the launch on the main thread whichever thread delivered this result.
        if (pendingLaunch) {
            mainHandler.post(this::launchBillingFlow);
        }
    }

    /**
     * the start of connect to the google service.
     */
    public void startConnectGoogleService() {
        Logger.info("GooglePayUtils", "startConnectGoogleService");
        // Cleared so launchBillingFlow cannot use details from an earlier connection before the
        // new query finishes.
        productDetails = null;
        offerToken = "";
        // 设置购买后的回调
        billingClient = BillingClient.newBuilder(activity)
                .setListener((BillingResult billingResult, List<Purchase> purchases) -> {
                    onPurchasesUpdated(billingResult, purchases);
                })
                .c()
                .build();
        billingListener = new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.info("GooglePayUtils", "onBillingSetupFinished" + billingResult);
                // Code 0 (OK) goes on to the product query. Code 3 (billing unavailable) is
                // reported as onError(2) and every other code as onError(1).
                switch (billingResult.getResponseCode()) {
                    case 0 -> {
                        // The feature check result is only logged and does not change the flow.
                        Logger.info("GooglePayUtils", "featureSupported" + billingClient.isFeatureSupported("fff"));
                        queryProductDetails();
                    }
                    case 3 -> {
                        if (callback != null) {
                            callback.onError(2);
                        }
                    }
                    default -> {
                        if (callback != null) {
                            callback.onError(1);
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.info("GooglePayUtils", "onBillingServiceDisconnected");
                // try again
                billingClient.startConnection(billingListener);
            }
        };

        billingClient.startConnection(billingListener);
    }

    public final void onPurchaseUpdated(Purchase purchase) {
        Logger.info("GooglePayUtils", "onPurchasesUpdated" + purchase + " PurchaseState " + purchase.getPurchaseState());
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())) {
            if (callback != null) {
                callback.onPurchaseAcknowledged();
            }

            mPurchaseToken = purchase.getPurchaseToken();
            googlePaySuccess();
            return;
        }

        Logger.info("GooglePayUtils", "onPurchasesUpdated accountIdentifiers is null");
    }

    public final void onPurchasesUpdated(BillingResult billingResult,
                                         List<Purchase> purchases) {
        Logger.info("GooglePayUtils", "onPurchasesUpdated" + billingResult);
        // 1: user canceled, 7: item already owned
        if (billingResult.getResponseCode() == 1 ||
                billingResult.getResponseCode() == 7)
            return;

        // Any code other than 1 or 7 still processes the purchases that came with it. Only an
        // empty list reaches onError(1).
        if (!CollectionUtils.isEmpty(purchases)) {
            purchases.forEach(purchase -> onPurchaseUpdated(purchase));
            return;
        }

        Logger.info("GooglePayUtils", "onPurchasesUpdated list is null");

        if (callback != null) {
            callback.onError(1);
        }
    }

    /**
     * 查询产品信息
     */
    public void queryProductDetails() {
        // Queries the single productId as a subscription; the result goes to
        // onProductDetailsQueried. billingClient must already exist from
        // startConnectGoogleService.
        Logger.info("GooglePayUtils", "queryProductDetailsParams");
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<QueryProductDetailsParams.Product>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .b(productId)
                        .c("subs")
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (BillingResult billingResult, List<ProductDetails> list) -> {
            onProductDetailsQueried(billingResult, list);
        });
    }

    /**
     * Checks run in this order: client, product details, readiness, offer token. The billing
     * result only shows up in the log; the purchase outcome arrives through the listener in
     * onPurchasesUpdated.
     */
    public void launchBillingFlow() {
        if (billingClient == null) {
            Logger.info("GooglePayUtils", "launchBillingFlow error mBillingClient == null");
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }

        Logger.info("GooglePayUtils", "launchBillingFlow isReady"
                + billingClient.isReady() + activity);
        if (productDetails == null) {
            Logger.info("GooglePayUtils", "launchBillingFlow error productDetails == null");
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }

        // An unready client is not an error. It reconnects, and the refreshed product query
        // relaunches the flow. startConnection is asynchronous, so pendingLaunch is set before
        // that query can complete.
        if (!billingClient.isReady()) {
            startConnectGoogleService();
            pendingLaunch = true;
            return;
        }

        // Cleared before the token check so a failure here does not trigger another launch after
        // the next query.
        pendingLaunch = false;
        if (TextUtils.isEmpty(offerToken)) {
            Logger.info("GooglePayUtils", "launchBillingFlow offerToken is empty");
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }

        // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build());
        // subscriptionNo and userId from the order reply go into the flow params through c and b.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .c(subscriptionNo)
                .b(userId)
                .build();
        Logger.info("GooglePayUtils", "launchBillingFlow"
                + billingClient.launchBillingFlow(activity, billingFlowParams));
    }

    /**
     * The activity argument is only logged. billingClient keeps its reference after endConnection,
     * so later calls see a non-null client that is not ready.
     */
    public void removeCallback(GoogleSubscriptionActivity activity) {
        Logger.info("GooglePayUtils", "removeCallback" + activity);
        this.callback = null;
        this.activity = null;
        if (this.billingClient != null) {
            this.billingClient.endConnection();
        }
    }

    /**
     * restore decides how onPurchasesQueried handles the result. billingClient must already exist.
     */
    public void queryPurchases(boolean restore) {
        Logger.info("GooglePayUtils", "queryPurchases");
        QueryPurchasesParams params = QueryPurchasesParams
                .newBuilder()
                .setProductType("subs")
                .build();

        billingClient.queryPurchasesAsync(params, (BillingResult billingResult, List<Purchase> list) -> {
            onPurchasesQueried(restore, billingResult, list);
        });
    }

    /**
     * Only the first purchase in state 1 is reported, and only while a callback is set. Otherwise
     * the loop moves on to later purchases.
     */
    public final void onPurchasesQueried(boolean restore, BillingResult billingResult, List<Purchase> list) {
        for (Purchase purchase : list) {
            Logger.info("GooglePayUtils", "queryPurchasesAsync" + purchase + " PurchaseState " + purchase.getPurchaseState());
            // 1: purchased
            if (purchase.getPurchaseState() != 1)
                continue;

            // When purchase.a() is true, the error is 3 on restore and 4 otherwise, instead of
            // onPurchaseFound.
            if (purchase.a()) {
                if (callback != null) {
                    callback.onError(restore ? 3 : 4);
                    return;
                }
            }

            if (callback != null) {
                callback.onPurchaseFound(purchase);
                return;
            }
        }

        Logger.info("GooglePayUtils", "queryPurchasesAsync is no purchased");
        // With nothing purchased, a restore falls through to a new billing flow, while a plain
        // query reports onError(4).
        if (restore) {
            launchBillingFlow();
            return;
        }

        if (callback != null) {
            callback.onError(4);
        }
    }

    /**
     * Sends only the first product id of the purchase. activity must be set to read the package
     * name.
     */
    public void restorePurchase(Purchase purchase) {
        Logger.info("GooglePayUtils", "restorePurchase " + purchase + " PurchaseState " + purchase.getPurchaseState());

        Map<String, Object> params = new HashMap<>();
        params.put("purchaseToken", purchase.getPurchaseToken());
        params.put("productId", purchase.getProducts().get(0));
        params.put("packageName", activity.getPackageName());
        FlutterNativeHelper.INSTANCE.restoreGooglePay(params);
    }

    public void restoreGooglePaySuccessResponse(Object response) {
        Logger.info("GooglePayUtils", "restoreGooglePaySuccessResponse " + response);

        // Any map reply counts as success whatever it contains. Other replies give onError(6).
        if (response instanceof Map) {
            if (callback != null) {
                callback.onRestoreSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(6);
            }
        }
    }

    /**
     * Error codes used in this class: 1 for failures in the order or billing steps, 2 for billing
     * unavailable, 3 and 4 from purchase queries, and 6 for a non-map reply.
     */
    public interface GooglePayCallback {
        void onError(int error);

        void onPurchaseFound(Purchase purchase);

        void onPurchaseAcknowledged();

        void onPricingPhases(ProductDetails.PricingPhases phases);

        void onPaySuccess(Long expiresDate);

        void onRestoreSuccess();
    }
}
