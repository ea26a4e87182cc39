package com.example.thetamobile.myapplication.di

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.managers.AdsManager
import com.example.thetamobile.myapplication.utils.managers.OpenAdManager

class CallApp : Application() {

    lateinit var context: Context
    val appContainer by lazy { AppContainer(applicationContext) }

    override fun onCreate() {
        super.onCreate()
        // Stored before anything else runs so getMyApplicationContext and any later reader of
        // AppConstants.CONTEXT get the application context.
        AppConstants.CONTEXT = applicationContext
        // SharedPreferenceHelper reads this as soon as it is first used.
        ApplicationContextSingleton.getInstance().setContext(applicationContext)
        MultiDex.install(AppConstants.CONTEXT)
        MultiDex.install(applicationContext)
        this.context = applicationContext

        // Runs once per process, so ads are set up before any activity asks for a banner.
        val adsManager = AdsManager.getInstance()
        adsManager.initialize(context)
        // Loaded now so that it can be ready when the splash screen asks for it.
        OpenAdManager.getInstance().loadAd(context)
    }

    companion object {
        @JvmStatic
        val myApplicationContext: Context
            get() = AppConstants.CONTEXT
    }

}
