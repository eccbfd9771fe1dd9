/*
 * Every answer here is OK except launchBillingFlow.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's client. There is no billing service here and it answers unpaid: the
 * connection succeeds, it knows no product and no purchase, launchBillingFlow answers
 * BILLING_UNAVAILABLE and acknowledgePurchase answers OK. Answers are given at once.
 */
public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), new QueryProductDetailsResult(new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static class Builder {
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * The listener is discarded, so this client never calls onPurchasesUpdated; Play Billing
         * calls it with each purchase result.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        /**
         * Builds with no listener or pending-purchase setting, where Play Billing's build throws.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }
}
