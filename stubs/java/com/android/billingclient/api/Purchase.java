// Stand-in for Google Play Billing's Purchase (the library can't be had here). Only a test makes
// one, for BillingClient.setPurchaseForNextFlow.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final int PURCHASED = 1;

    private final String productId;
    private final String purchaseToken;
    AccountIdentifiers accountIdentifiers;

    public Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    /** isAcknowledged: nothing acknowledges a purchase here. */
    public boolean a() {
        return false;
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", " + purchaseToken + "}";
    }
}
