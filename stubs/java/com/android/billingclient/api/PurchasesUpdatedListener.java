package com.android.billingclient.api;

import java.util.List;

/**
 * Part of the Play Billing stand-in (no billing service here; see BillingClient).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
