/*
 * Wraps one private SharedPreferences file with typed int, boolean and string getters and setters.
 * The single instance is built when the companion is first used. Its field reads the application
 * context from ApplicationContextSingleton at that moment, so that singleton must already hold a
 * context.
 */
package com.example.thetamobile.myapplication.utils.helpers

import android.content.Context
import android.content.SharedPreferences

import com.example.thetamobile.myapplication.di.ApplicationContextSingleton

class SharedPreferenceHelper {
    companion object {
        var sharedPreferenceHelper: SharedPreferenceHelper = SharedPreferenceHelper()

        fun getInstance(): SharedPreferenceHelper {
            return sharedPreferenceHelper
        }
    }

    /**
     * The file is opened once per helper instance, and its name comes from
     * AppConstants.CALL_FILE_NAME.
     */
    var sharedPreferences: SharedPreferences? =
        ApplicationContextSingleton.getInstance().getContext()
            .getSharedPreferences(AppConstants.CALL_FILE_NAME, Context.MODE_PRIVATE)


    fun setIntegerValue(key: String, value: Int) {
        // apply changes the in-memory map at once and writes to disk in the background, so a get
        // right after this already sees the new value.
        sharedPreferences!!.edit().putInt(key, value).apply()
    }

    fun getIntegerValue(key: String, defaultValue: Int): Int {
        return sharedPreferences!!.getInt(key, defaultValue)
    }

    fun setBooleanValue(key: String, value: Boolean) {
        sharedPreferences!!.edit().putBoolean(key, value).apply()
    }

    fun getBooleanValue(key: String?, defaultValue: Boolean): Boolean {
        return sharedPreferences!!.getBoolean(key, defaultValue)
    }

    fun setStringValue(key: String, value: String) {
        sharedPreferences!!.edit().putString(key, value).apply()
    }

    fun getStringValue(key: String, defaultValue: String): String? {
        return sharedPreferences!!.getString(key, defaultValue)
    }

}
