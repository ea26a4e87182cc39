// Stand-in for the Play billing service (com.android.billingclient). There is no Play Store on this
// host, so it always answers unpaid: every purchase flow ends with BILLING_UNAVAILABLE and no
// purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    private final PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The outcome goes to the PurchasesUpdatedListener, on the main thread after this returns.
     */
    public BillingResult launchBillingFlow(Activity activity, String sku) {
        BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Play billing service is not available; " + sku + " not purchased");
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(result));
        return result;
    }
}
