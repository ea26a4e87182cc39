// Stand-in for the Play billing service (com.android.billingclient): receives a purchase flow's outcome.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult);
}
