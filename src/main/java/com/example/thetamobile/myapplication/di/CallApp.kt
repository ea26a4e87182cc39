package com.example.thetamobile.myapplication

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.managers.AdsManager

class CallRecoder : Application() {

    lateinit var context: Context

    override fun onCreate() {
        super.onCreate()
        // Stored before anything else runs so getMyApplicationContext and any later reader of
        // AppConstants.CONTEXT get the application context.
        AppConstants.CONTEXT = applicationContext
        MultiDex.install(AppConstants.CONTEXT)
        MultiDex.install(applicationContext)
        this.context = applicationContext

        // Runs once per process, so ads are set up before any activity asks for a banner.
        val adsManager = AdsManager.getInstance()
        adsManager.initialize(context)
    }

    companion object {
        @JvmStatic
        fun getMyApplicationContext(): Context {
            return AppConstants.CONTEXT
        }
    }

}
