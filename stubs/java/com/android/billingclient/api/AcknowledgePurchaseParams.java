package com.android.billingclient.api;

/**
 * Part of the Play Billing stand-in (no billing service here; see BillingClient).
 */
public class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            // This builds even with no token, unlike Play Billing, which throws then.
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
