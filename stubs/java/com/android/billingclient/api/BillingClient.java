// Stand-in for Google Play Billing's BillingClient (the Play Billing library can't be had here).
// It answers unpaid: it connects at once, knows one subscription offer for any product asked for,
// finds no purchases, and a launched billing flow ends cancelled by the user. Only a test's own
// call to setPurchaseForNextFlow makes the next flow end with that purchase. Obfuscated member
// names are kept as the app's code calls them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** The offer every product has here: base plan id, billing period and price. */
    public static final String BASE_PLAN_ID = "monthly";
    public static final String FORMATTED_PRICE = "US$9.99";

    private static Purchase nextFlowPurchase;
    private static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next launched flow ends with this purchase instead of a cancel. */
    public static void setPurchaseForNextFlow(Purchase purchase) {
        nextFlowPurchase = purchase;
    }

    /** For tests only: forgets purchases made in earlier flows. */
    public static void clearPurchases() {
        nextFlowPurchase = null;
        owned.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResult.OK);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResult.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            list.add(new ProductDetails(product.productId, Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails(BASE_PLAN_ID, null, "offer-token-" + product.productId,
                            Collections.singletonList(new ProductDetails.PricingPhase(FORMATTED_PRICE, "P1M"))))));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResult.OK), list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>(owned);
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = nextFlowPurchase;
        nextFlowPurchase = null;
        if (purchase == null) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResult.USER_CANCELED), null));
        } else {
            purchase.accountIdentifiers = new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId);
            owned.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResult.OK),
                    Collections.singletonList(purchase)));
        }
        return new BillingResult(BillingResult.OK);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public Builder c() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
