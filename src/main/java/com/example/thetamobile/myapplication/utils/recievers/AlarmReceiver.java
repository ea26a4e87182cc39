/*
 * Posts one notification for each received broadcast, through the app's own NotificationManager
 * singleton rather than Android's system service.
 */
package com.example.thetamobile.myapplication.utils.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.thetamobile.myapplication.utils.managers.NotificationManager;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so the title and text never vary.
        NotificationManager.getInstance().generateNotification(context, "Auto call recorder", "Get notifications for daily updates");
    }

}
