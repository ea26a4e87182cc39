/*
 * Lazily created shared wrapper that logs an event with one string value to Firebase Analytics.
 */
package com.example.thetamobile.myapplication.utils.managers;

import android.os.Bundle;

import com.example.thetamobile.myapplication.di.ApplicationContextSingleton;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Single shared instance that hands app events to Firebase Analytics.
 */
public class AnalyticsManager {

    private static AnalyticsManager manager;
    /**
     * Resolved when the instance is first built, so ApplicationContextSingleton must already hold
     * a context by then. CallApp sets it in onCreate.
     */
    private final FirebaseAnalytics firebaseAnalytics =
            FirebaseAnalytics.getInstance(ApplicationContextSingleton.getInstance().getContext());

    public static AnalyticsManager getInstance() {
        if (manager == null)
            manager = new AnalyticsManager();
        return manager;
    }

    public void sendAnalytics(String event, String value) {
        Bundle params = new Bundle();
        // The value goes under the standard VALUE parameter.
        params.putString(FirebaseAnalytics.Param.VALUE, value);
        firebaseAnalytics.logEvent(event, params);
    }
}
