/*
 * Posts a high-priority notification that opens SplashActivity when tapped, with or without sound.
 * Both public methods call one private builder that differs only in the silent flag. The fixed
 * NOTIFICATION_ID makes each post replace the one still showing. On Android O and later, a channel
 * is created before every post.
 */
package com.example.thetamobile.myapplication.utils.managers;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.thetamobile.myapplication.R;
import com.example.thetamobile.myapplication.ui.start.SplashActivity;

public class NotificationManager {



    private static NotificationManager manager;
     /**
      * One fixed id, so a new notification replaces the previous one instead of adding a second.
      */
     final private static int NOTIFICATION_ID = 1;
    /**
     * Also used as the channel id, so renaming the class or changing this value creates a new
     * channel and leaves the old one behind.
     */
    final private static String TAG = NotificationManager.class.getSimpleName();
    private NotificationManager() {}

    public static NotificationManager getInstance(){
        if(manager == null){
            manager = new NotificationManager();
        }
        return manager;
    }


    public void generateNotification(Context context, String title,String message){
        generateNotification(context, title, message, false);
    }

    public void generateNotificationWithoutSound(Context context, String title, String message){
        generateNotification(context, title, message, true);
    }

    private void generateNotification(Context context, String title, String message, boolean silent){

        Uri notificationSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if(mNotificationManager !=null) {
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK makes the
            // splash screen start in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,0, intent, 0);


            // On O and later, the channel's settings govern sound and importance. The sound and
            // priority set on the builder take effect only below O.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,TAG)
                    .setSound(notificationSound)
                    .setSilent(silent)
                    .setAutoCancel(true)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setContentIntent(resultPendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round));


            if (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.O) {
                NotificationChannel channel
                        = new NotificationChannel(
                        TAG,
                        "Channel",
                        android.app.NotificationManager.IMPORTANCE_HIGH);

                channel.setDescription("Description");

                // Creating a channel whose id already exists does not change its importance; only
                // the name and description may be updated.
                mNotificationManager.createNotificationChannel(channel);
            }


            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }

    }

}
