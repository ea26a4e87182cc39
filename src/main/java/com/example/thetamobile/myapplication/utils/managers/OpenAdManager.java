/*
 * Holds at most one loaded app-open ad. loadAd requests one unless ads are disabled, the load
 * callback stores it, and showAdIfAvailable shows it and then clears it. The disabled flag is read
 * from preferences when the instance is created, and after that only setEnabledNoAds changes it.
 */
package com.example.thetamobile.myapplication.utils.managers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.thetamobile.myapplication.R;
import com.example.thetamobile.myapplication.utils.helpers.AppConstants;
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Single shared app-open ad. CallApp starts the load; the splash screen shows it if it has arrived.
 */
public class OpenAdManager {

    private static final String TAG = OpenAdManager.class.getSimpleName();
    private static OpenAdManager manager;
    private AppOpenAd appOpenAd;
    /**
     * Read only once, so a later change to the stored preference has no effect here until
     * setEnabledNoAds is called or the process restarts.
     */
    private boolean isNoEnableAds = new SharedPreferenceHelper().getBooleanValue(AppConstants.getIS_ADS_DISABLED(), false);

    public static OpenAdManager getInstance() {
        if (manager == null)
            manager = new OpenAdManager();
        return manager;
    }

    public void loadAd(Context context) {
        if (isNoEnableAds)
            return;
        AppOpenAd.load(context, context.getString(R.string.admob_open_ad_unit), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Replaces any ad already held. A failed load only logs and keeps the
                        // previous value, which may be null.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.e(TAG, "onAdFailedToLoad " + error.getCode() + " " + error.getMessage());
                    }
                });
    }

    public boolean isAdAvailable() {
        // The flag is checked again here, so an ad that loaded before ads were disabled is not
        // shown.
        return appOpenAd != null && !isNoEnableAds;
    }

    /**
     * An app-open ad shows once, so it is dropped after showing.
     */
    public void showAdIfAvailable(Activity activity) {
        if (isAdAvailable()) {
            appOpenAd.show(activity);
            appOpenAd = null;
        }
    }

    public void setEnabledNoAds(boolean isNoEnableAds) {
        this.isNoEnableAds = isNoEnableAds;
    }
}
