// Stand-in for Google Mobile Ads: SDK set-up. Nothing to start, so initialize just completes.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
