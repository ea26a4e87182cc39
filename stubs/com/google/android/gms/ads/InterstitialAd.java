// Stand-in for Google Mobile Ads (old API): a full-screen ad. Every load answers no fill, so it
// never becomes loaded and never shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The answer comes later on the main thread, to the listener set by then. */
    public void loadAd(AdRequest adRequest) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /** No load fills, so no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("InterstitialAd", "The interstitial has not loaded: " + adUnitId);
    }
}
