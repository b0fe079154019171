/*
 * Schedules, cancels and displays the daily word reminder. scheduleAlarm computes the next
 * occurrence of the given hour and minute and clears any earlier alarm through cancelAlarm. It
 * then re-enables the receiver and registers an inexact daily repeating broadcast. Both methods
 * use request code 100, so they address the same pending intent. showNotification posts the
 * reminder on the "default" channel and passes its values on to ActivityNotify when tapped.
 */
package com.prinonex.learnlanguage.notification;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.eduapps.englishcebuano.R;
import com.prinonex.learnlanguage.activity.ActivityNotify;

import java.util.Calendar;

public class NotificationHelper {

    private static int getNotifyIcon() {
        return R.drawable.ic_notify;
    }
    /**
     * Disabling the receiver component stops it from getting any broadcast, the boot broadcast
     * included, so the reminder stays off after a restart.
     */
    public static void cancelAlarm(Context context, Class<?> cls) {

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        Intent alarmIntent = new Intent(context, cls);
        // The intent and request code 100 must match those in scheduleAlarm, so that this lookup
        // returns the same pending intent and cancels the registered alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        pendingIntent.cancel();
    }
    public static void scheduleAlarm(Context context, Class<?> cls, int h, int m) {

        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, 0);
        // cancelAlarm disables the receiver, so it has to run before the enable step below; in the
        // other order, scheduling would leave the receiver off.
        cancelAlarm(context, cls);
        // If the time has already passed today it moves to tomorrow: at 21:15 with h=20 and m=0,
        // the first alarm is set for tomorrow at 20:00.
        if (calendar.before(now)){
            calendar.add(Calendar.DATE, 1);
        }
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent alarmIntent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Delivery is inexact and repeats every INTERVAL_DAY, so the system may shift each
        // reminder to batch it with other alarms. RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
    public static void showNotification(Context context, String title, String body, String id) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel("default", context.getResources().getString(R.string.active_noti), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
        }
        NotificationCompat.Builder notify = new NotificationCompat.Builder(context,"default");
        notify.setSmallIcon(getNotifyIcon());
        notify.setContentTitle(title);
        notify.setContentText(body);
        notify.setSound(null);
        notify.setAutoCancel(true);
        // ActivityNotify receives the row id and both texts under the keys "ID", "Text" and
        // "Body".
        Intent notifyIntent = new Intent(context,ActivityNotify.class);
        notifyIntent.putExtra("ID",id);
        notifyIntent.putExtra("Text",title);
        notifyIntent.putExtra("Body", body);
        // Request code 0 with FLAG_UPDATE_CURRENT means the pending intent always carries the
        // latest word's extras, and id 0 replaces any notification already shown.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notify.setContentIntent(notifyPendingIntent);
        notificationManager.notify(0, notify.build());
    }
}
