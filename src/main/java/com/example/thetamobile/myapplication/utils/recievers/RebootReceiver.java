/*
 * Reacts to any received broadcast by calling setAlarm on the app's own AlarmManager singleton.
 */
package com.example.thetamobile.myapplication.utils.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.thetamobile.myapplication.utils.managers.AlarmManager;

public class RebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored, and the arguments 8 and 10 are fixed, so every broadcast makes
        // the same call.
        AlarmManager.getInstance().setAlarm(context, 8, 10);
    }

}
