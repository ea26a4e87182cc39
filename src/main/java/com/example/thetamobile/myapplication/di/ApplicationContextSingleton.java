package com.example.thetamobile.myapplication.di;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own. CallApp sets it first thing in
 * onCreate.
 */
public class ApplicationContextSingleton {

    private static final ApplicationContextSingleton instance = new ApplicationContextSingleton();
    private Context context;

    public static ApplicationContextSingleton getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
