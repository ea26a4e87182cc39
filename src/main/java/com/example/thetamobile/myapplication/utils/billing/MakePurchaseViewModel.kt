/*
 * ViewModel that passes purchase requests on to a PurchaseRepository. Its nested factory builds it
 * with that repository for whatever model class is requested.
 */
package com.example.thetamobile.myapplication.utils.billing

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MakePurchaseViewModel(private val repository: PurchaseRepository) : ViewModel() {

    fun buySku(activity: Activity, sku: String) = repository.buySku(activity, sku)

    class MakePurchaseViewModelFactory(private val repository: PurchaseRepository) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MakePurchaseViewModel(repository) as T
    }
}
