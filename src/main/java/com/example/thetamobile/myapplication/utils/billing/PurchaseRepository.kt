/*
 * Starts the billing flow for a product id. Because it is the listener of its own billing client,
 * it turns a successful result into two stored preference flags.
 */
package com.example.thetamobile.myapplication.utils.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper

/**
 * Buys products through the billing service. Only a paid answer (OK) unlocks; any other answer
 * leaves the stored flags as they were.
 */
class PurchaseRepository(context: Context) : PurchasesUpdatedListener {

    /**
     * this is passed as the listener, so every purchase update from the client arrives in
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient(context, this)

    fun buySku(activity: Activity, sku: String) {
        billingClient.launchBillingFlow(activity, sku)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Both flags are set together. MainScreenTest hides the remove-ads entries only when
            // both are true.
            SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.IS_ADS_DISABLED, true)
            SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.UNLOCK_PLAN, true)
        } else {
            Log.d("PurchaseRepository", "not purchased: ${billingResult.debugMessage}")
        }
    }
}
