/*
 * Stores the reminder on/off flag and the reminder time in the private "RemindMePref" preferences.
 * Unset values read as off, hour 20 and minute 0. Each setter commits at once and synchronously,
 * through one editor kept for the object's lifetime.
 */
package com.prinonex.learnlanguage.notification;

import android.content.Context;
import android.content.SharedPreferences;

public class ReminderPreferences {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public ReminderPreferences(Context context){
        prefs = context.getSharedPreferences("RemindMePref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    public void setHour(int hour){
        editor.putInt("hour", hour);
        editor.commit();
    }
    public void setReminderStatus(boolean status){
        editor.putBoolean("reminderStatus", status);
        editor.commit();
    }
    public boolean isReminderSet() {
        return prefs.getBoolean("reminderStatus", false);
    }
    public int getHour(){
        return prefs.getInt("hour", 20);
    }
    public void setMinute(int min){
        editor.putInt("min", min);
        editor.commit();
    }
    public int getMinute(){
        return prefs.getInt("min", 0);
    }
}
