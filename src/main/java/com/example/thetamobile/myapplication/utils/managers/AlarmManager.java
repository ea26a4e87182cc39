/*
 * Schedules and cancels one daily repeating wake-up broadcast to AlarmReceiver through the system
 * alarm service. Both methods build the same PendingIntent (request code 0, same explicit intent),
 * so the system treats them as one alarm. setAlarm replaces any earlier schedule, and cancelAlarm
 * removes it.
 */
package com.example.thetamobile.myapplication.utils.managers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.example.thetamobile.myapplication.utils.recievers.AlarmReceiver;

import java.util.Calendar;

public class AlarmManager {

    private static AlarmManager manager;
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AlarmManager(){}

    public static AlarmManager getInstance(){
        if(manager == null){
            manager = new AlarmManager();
        }
        return manager;
    }

    public void cancelAlarm(Context context) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
            Intent intent = new Intent(context, AlarmReceiver.class);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Example: at 14:30, setAlarm(9, 0) builds 09:00:00 today, which has passed, so the first
     * trigger is tomorrow at 09:00 and then every INTERVAL_DAY. A time exactly equal to now stays
     * today. Calendar is lenient by default, so minute 75 rolls over to 15 past the next hour.
     */
    public void setAlarm(Context context, int hour, int minute) {

        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
            Intent intent = new Intent(context, AlarmReceiver.class);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            Calendar cal = Calendar.getInstance();
            long currentMillisecond = cal.getTimeInMillis();
            long alarmMillisecond = calendar.getTimeInMillis();

            if (currentMillisecond > alarmMillisecond) // time already passed today, start tomorrow
            {
                calendar.add(Calendar.DATE, 1);
                alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), android.app.AlarmManager.INTERVAL_DAY, alarmIntent);
            } else {

                alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), android.app.AlarmManager.INTERVAL_DAY, alarmIntent);
            }
        }
    }

}
