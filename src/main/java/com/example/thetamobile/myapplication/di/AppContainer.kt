package com.example.thetamobile.myapplication.di

import android.content.Context
import com.example.thetamobile.myapplication.utils.billing.PurchaseRepository

/**
 * Objects shared app-wide, created once by CallApp.
 */
class AppContainer(context: Context) {
    val purchaseRepository = PurchaseRepository(context)
}
