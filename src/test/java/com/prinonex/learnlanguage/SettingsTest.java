/*
 * Drives the settings tab and some app-wide behaviour. It covers the reminder switch and time
 * picker against the alarm schedule, the push switch default, and the language choice used by the
 * daily word. It also covers the policy and rate rows, the ad consent panel inside and outside the
 * EEA, and a banner that depends on network state. Alarms are read back from the shadow
 * AlarmManager and turned into a Calendar to check hour and minute.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.eduapps.englishcebuano.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinonex.learnlanguage.activity.ActivityWebView;
import com.prinonex.learnlanguage.config.AppConfig;
import com.prinonex.learnlanguage.fragment.SettingsFragment;
import com.prinonex.learnlanguage.notification.AlarmReceiver;
import com.prinonex.learnlanguage.notification.ReminderPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void reminderSwitchSchedulesOrCancelsAndAPickedTimeIsStored() {
        ActivityMain main = openSettings();
        SwitchCompat reminder = main.findViewById(R.id.timerSwitch);
        TextView time = main.findViewById(R.id.reminder_time);
        // While the reminder is off, Set Time opens no picker.
        main.findViewById(R.id.Set_Time).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Turning the reminder on brightens the time label to full alpha and schedules the alarm
        // at hour 20.
        reminder.setChecked(true);
        assertEquals(1.0f, time.getAlpha(), 0);
        assertEquals(20, alarmCalendar().get(Calendar.HOUR_OF_DAY));
        main.findViewById(R.id.Set_Time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 20:30 and confirming shows 08:30 PM in 12-hour form, stores minute 30 and
        // reschedules the alarm at minute 30.
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("08:30 PM", time.getText().toString());
        assertEquals(30, new ReminderPreferences(main).getMinute());
        assertEquals(30, alarmCalendar().get(Calendar.MINUTE));

        // Off dims the label to 0.4 alpha and cancels the alarm, so none is left scheduled.
        reminder.setChecked(false);
        assertEquals(0.4f, time.getAlpha(), 0);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void pushSwitchIsOnAndSavedWhenNothingWasSaved() {
        ActivityMain main = openSettings();
        assertTrue(((SwitchCompat) main.findViewById(R.id.push_switch)).isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("NotificationPref", false));
    }

    @Test
    public void pickedLanguageIsSavedAndTheDailyWordUsesIt() {
        ActivityMain main = openSettings();
        main.findViewById(R.id.Languages).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the language list picks Spanish, which getChoiceLang then returns.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("Spanish", SettingsFragment.getChoiceLang(main));

        // The daily word then takes its text from the es column of the phrase whose en value is
        // the title.
        new AlarmReceiver().onReceive(main, new Intent());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification word = shadowOf(notifications).getNotification(0);
        String english = shadowOf(word).getContentTitle().toString();
        assertEquals(Host.column("es", "en = ?", english), shadowOf(word).getContentText().toString());
    }

    @Test
    public void policyRowOpensThePolicyPageWithItsTitle() {
        ActivityMain main = openSettings();
        // The policy row starts a web view titled Privacy policy that loads the PrivacyPolicyURL
        // string. Back from it starts the main activity.
        main.findViewById(R.id.Ly_policy).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, policy).setup().get();
        assertEquals("Privacy policy", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(main.getString(R.string.PrivacyPolicyURL), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.onBackPressed();
        assertEquals(ActivityMain.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionRateAndConsentOutsideTheEea() {
        ActivityMain main = openSettings();
        assertEquals("Version 1.9.4", ((TextView) main.findViewById(R.id.txt_version)).getText().toString());
        // Rate opens a market: URI for the app's package.
        main.findViewById(R.id.Ly_Rate).performClick();
        assertEquals("market://details?id=com.eduapps.englishcebuano", shadowOf(main).getNextStartedActivity().getDataString());
        // With the default locale the user counts as outside the EEA, so the consent button is
        // hidden and that message is shown.
        assertEquals(main.getString(R.string.user_not_within_eea_msg), ((TextView) main.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.consent_setting_btn).getVisibility());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentInsideTheEeaAsksTheForm() {
        ActivityMain main = openSettings();
        TextView message = main.findViewById(R.id.message);
        assertEquals("Non-Personalize", message.getText().toString());
        main.findViewById(R.id.consent_setting_btn).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("Personalized", message.getText().toString());
    }

    @Test
    public void bannerShowsOnlyWhileANetworkIsUpAndTapsAreCounted() {
        ActivityMain main = Host.startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // interstitialCounter is static and outlives activities, so the check compares with its
        // value before the tap. A category tap adds one.
        int taps = AppConfig.interstitialCounter;
        Host.row(main.findViewById(R.id.Category), 0).performClick();
        assertEquals(taps + 1, AppConfig.interstitialCounter);

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a newly started main screen hides the banner. The first screen
        // started with the shadow's default network.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(View.GONE, Host.startMain().findViewById(R.id.adView).getVisibility());
    }

    /**
     * Selects the settings tab and idles, so its views exist before they are looked up.
     */
    private static ActivityMain openSettings() {
        ActivityMain main = Host.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_settings);
        Host.idle();
        return main;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Asserts that the next alarm targets AlarmReceiver and returns its trigger time as a Calendar
     * in the default time zone.
     */
    private static Calendar alarmCalendar() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.getTriggerAtMs());
        return calendar;
    }
}
