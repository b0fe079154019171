/*
 * Handles broadcasts for the daily word reminder. After a device boot it re-arms the repeating
 * alarm from the saved reminder time and stops there. Any other broadcast, such as the action-less
 * alarm intent built by NotificationHelper, opens the word database, picks a random row and posts
 * a notification. The row's word is the title, and the body is the translation column chosen by
 * the language setting.
 */
package com.prinonex.learnlanguage.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.fragment.SettingsFragment;

public class AlarmReceiver extends BroadcastReceiver {
    private Database database;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarm intents created with new Intent(context, cls) carry no action, so they skip this
        // block and reach the notification path below.
        if(intent.getAction() != null && context != null) {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                // Set the alarm here.
                ReminderPreferences reminderPreferences = new ReminderPreferences(context);
                // Alarms set through AlarmManager do not survive a reboot, so the boot broadcast
                // is where the saved hour and minute are scheduled again.
                NotificationHelper.scheduleAlarm(context, AlarmReceiver.class, reminderPreferences.getHour(), reminderPreferences.getMinute());
                return;
            }
        }
        database = new Database(context);
        database.copyDatabaseIfMissing();
        // Only the first row is read, so the cursor is expected to hold one random entry.
        Cursor cursor = database.getRandomCursor();
        if (cursor.moveToFirst()){
            String id        = cursor.getString(0);
            String word      = cursor.getString(3);
            String french    = cursor.getString(4);
            String spanish   = cursor.getString(5);
            String german    = cursor.getString(6);
            String italian   = cursor.getString(7);
            String turkish   = cursor.getString(8);
            String russian   = cursor.getString(9);
            String arabic    = cursor.getString(10);
            // The setting selects a column: "German" gives column 6 as the body. Any value not
            // listed falls back to column 4, the same column as "French".
            switch (SettingsFragment.getChoiceLang(context)){
                case "French"  : NotificationHelper.showNotification(context, word, french, id);
                    break;
                case "Spanish" : NotificationHelper.showNotification(context, word, spanish, id);
                    break;
                case "German"  : NotificationHelper.showNotification(context, word, german, id);
                    break;
                case "Italian" : NotificationHelper.showNotification(context, word, italian, id);
                    break;
                case "Turkish" : NotificationHelper.showNotification(context, word, turkish, id);
                    break;
                case "Russian" : NotificationHelper.showNotification(context, word, russian, id);
                    break;
                case "Arabic"  : NotificationHelper.showNotification(context, word, arabic, id);
                    break;
                default        : NotificationHelper.showNotification(context, word, french, id);
            }
        }else {
            NotificationHelper.showNotification(context,"ID", "Text", "Body");
        }
        // The cursor and the database are closed on both branches, after the notification is
        // built.
        cursor.close();
        database.close();
    }
}
