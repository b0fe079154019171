/*
 * Builds the settings screen in onCreateView: it inflates the layout, reads saved state from
 * ReminderPreferences and the default shared preferences, and attaches a listener to each row. The
 * reminder switch and the time picker keep hour, minute and on/off in reminderSettings, then
 * schedule or cancel the alarm through NotificationHelper. The push switch writes one boolean
 * preference. Other rows open a language chooser, a web view with the privacy policy URL, or the
 * store listing, and a consent area is either wired to a button or hidden. An AdView is loaded and
 * shown only while a network is active, and formatTime with getLocale turns a stored hour and
 * minute into locale-aware 12-hour text.
 */
package com.prinonex.learnlanguage.fragment;

import android.annotation.TargetApi;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.eduapps.englishcebuano.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prinonex.learnlanguage.activity.ActivityWebView;
import com.prinonex.learnlanguage.notification.AlarmReceiver;
import com.prinonex.learnlanguage.notification.NotificationHelper;
import com.prinonex.learnlanguage.notification.ReminderPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsFragment extends Fragment {

    /**
     * Created in onCreateView; every listener and showTimePicker read the reminder hour, minute
     * and on/off state from it, so it must exist before any of them runs.
     */
    private ReminderPreferences reminderSettings;
    private SharedPreferences prefs;
    private SwitchCompat pushSwitch;
    private SwitchCompat timerSwitch;
    private TextView  versionText,reminderTimeText,messageText;
    private LinearLayout languagesLayout, rateLayout, setTimeLayout;
    private LinearLayout policyLayout;

    private View rootView;
    /**
     * Filled once from reminderSettings in onCreateView and used only for the first text of the
     * reminder row; later picks go straight to reminderSettings.
     */
    private int selectedHour;
    private int selectedMinute;
    /**
     * Stays null until initConsentForm runs, which onCreateView does before its first use.
     */
    private c.a.a.a_2 consentForm = null;
    private AdView adView;

    /**
     * Returns "0" when no language has been saved yet.
     */
    public static String getChoiceLang(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
        return sharedPref.getString("ChoiceLang", "0");
    }

    /** Time picker dialog setup */
    private void showTimePicker(int h, int m) {
        // The "SetTime" flag goes to the default preferences, where onCreateView checks for it to
        // choose between formatted time and the placeholder text.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        View headerView = getLayoutInflater().inflate(R.layout.timepicker_header, null);

        // The last argument false gives a 12-hour picker. In the callback, hour and minute are
        // stored before scheduleAlarm reads them back from reminderSettings, so the alarm uses the
        // new time.
        TimePickerDialog dialogBox =new TimePickerDialog(getActivity(), R.style.DialogTheme, (timePicker, hour, min) -> {
            reminderSettings.setHour(hour);
            reminderSettings.setMinute(min);
            reminderTimeText.setText(formatTime(hour, min));
            NotificationHelper.scheduleAlarm(getActivity(), AlarmReceiver.class, reminderSettings.getHour(), reminderSettings.getMinute());
            final SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("SetTime", true);
            editor.apply();
        }, h, m, false);

        dialogBox.setCustomTitle(headerView);
        dialogBox.show();
    }

    private void initConsentForm(Context context) {
        c.a.a.a_2.f_2 builder = new c.a.a.a_2.f_2(context);
        builder.d("your device id from logcat");
        builder.a("CUSTOM_TAG");
        builder.b(getResources().getString(R.string.PrivacyPolicyURL));
        builder.c(getResources().getString(R.string.PublisherID));
        // Must run before onCreateView calls consentForm.a, which would otherwise hit a null
        // field.
        consentForm = builder.a();
    }

    private void updateAdVisibility() {
        // Checked only when onCreateView runs, so a later change in connectivity does not show or
        // hide the ad.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    /** Language dialog box: the pick is saved where getChoiceLang reads it */
    private void showLanguageDialog() {
        final String[] languages = getResources().getStringArray(R.array.Languages);
        new AlertDialog.Builder(getContext())
                .setItems(languages, (dialog, which) -> getContext().getSharedPreferences("SaveLang", Context.MODE_PRIVATE)
                        .edit().putString("ChoiceLang", languages[which]).apply())
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView                    = inflater.inflate(R.layout.fragment_settings, container, false);
        // sharedPref and prefs both point to the default preferences; the two names are used for
        // different keys.
        SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        reminderSettings            = new ReminderPreferences(getContext());
        prefs                       = PreferenceManager.getDefaultSharedPreferences(getContext());
        // One editor is shared by every later toggle of the push switch, and each toggle applies
        // its own change.
        final SharedPreferences.Editor editor       = prefs.edit();

        setTimeLayout               = rootView.findViewById(R.id.Set_Time);
        policyLayout                = rootView.findViewById(R.id.Ly_policy);
        languagesLayout             = rootView.findViewById(R.id.Languages);
        rateLayout                  = rootView.findViewById(R.id.Ly_Rate);
        versionText                 = rootView.findViewById(R.id.txt_version);
        reminderTimeText            = rootView.findViewById(R.id.reminder_time);
        TextView reminderTimeLabel  = rootView.findViewById(R.id.reminder_time_label);
        ImageView timerIcon         = rootView.findViewById(R.id.ic_timer);
        timerSwitch                 = rootView.findViewById(R.id.timerSwitch);
        pushSwitch                  = rootView.findViewById(R.id.push_switch);

        selectedHour                 = reminderSettings.getHour();
        selectedMinute               = reminderSettings.getMinute();
        // show placeholder text if user had not set time before
        if(sharedPref.contains("SetTime")) {
            reminderTimeText.setText(formatTime(selectedHour, selectedMinute));
        } else {
            reminderTimeText.setText(getContext().getResources().getString(R.string.time_noti_content));
        }

        // The initial state is set before a listener is attached, so restoring it neither
        // schedules nor cancels an alarm; a disabled reminder is shown at alpha 0.4.
        timerSwitch.setChecked(reminderSettings.isReminderSet());
        if (!reminderSettings.isReminderSet())
            reminderTimeText.setAlpha(0.4f);

        timerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Save user preference
            reminderSettings.setReminderStatus(isChecked);
            final Context c = getContext();
            if (isChecked) {
                // Enable reminder subscription
                NotificationHelper.scheduleAlarm(c, AlarmReceiver.class, reminderSettings.getHour(), reminderSettings.getMinute());
                reminderTimeText.setAlpha(1.0f);
                return;
            }

            NotificationHelper.cancelAlarm(c, AlarmReceiver.class);
            reminderTimeText.setAlpha(0.4f);
        });

        // A saved value is shown as it is; with no saved value the switch starts off.
        if(prefs.contains("NotificationPref")) {
            if (prefs.getBoolean("NotificationPref",false)){
                pushSwitch.setChecked(true);
            }else {
                pushSwitch.setChecked(false);
            }
        } else {
            pushSwitch.setChecked(false);
        }

        // turn the push switch on by default when no preference was saved yet
        if (!prefs.contains("NotificationPref")) {
            // The posted call runs after onCreateView returns, when the listener below is
            // attached, so it turns the switch on and also saves NotificationPref as true on first
            // open.
            pushSwitch.post(() -> pushSwitch.setChecked(true));
        }

        pushSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            editor.putBoolean("NotificationPref", b);
            editor.apply();
        });

        timerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Save user preference
            reminderSettings.setReminderStatus(isChecked);
            final Context c = getContext();
            if (isChecked) {
                // Enable reminder subscription
                NotificationHelper.scheduleAlarm(c, AlarmReceiver.class, reminderSettings.getHour(), reminderSettings.getMinute());
                reminderTimeText.setAlpha(1.0f);
                return;
            }
            NotificationHelper.cancelAlarm(c, AlarmReceiver.class);
            reminderTimeText.setAlpha(0.4f);
        });

        // Tapping the time row opens the picker only while the reminder is on; otherwise it does
        // nothing.
        setTimeLayout.setOnClickListener(v -> {
            if (reminderSettings.isReminderSet()) {
                showTimePicker(reminderSettings.getHour(), reminderSettings.getMinute());
            }
        });

        languagesLayout.setOnClickListener(v -> showLanguageDialog());

        policyLayout.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), ActivityWebView.class);
            i.putExtra("url", getString(R.string.PrivacyPolicyURL));
            i.putExtra("title", getString(R.string.privacy_policy));
            startActivity(i);
        });

        // The version number is a fixed text appended to the localized label, not read from the
        // package.
        versionText.setText(getResources().getString(R.string.version)+" 1.9.4");

        rateLayout.setOnClickListener(v -> {
            try {
                // Tries the store app's market link first; if no activity can handle it, the same
                // listing opens as a web URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            }
        });

        initConsentForm(getActivity());
        consentForm.a(new c.a.a.a_2.g() {
            @Override
            public void a(boolean consentRequired) {}
        });

        messageText = rootView.findViewById(R.id.message);

        // The boolean returned here chooses the branch: true wires the consent button and shows a
        // label, false shows the out-of-area message and hides the button.
        if (c.a.a.a_2.c(getActivity())) {

            String btnText = c.a.a.a_2.b(getActivity()) ? "Personalize" : "Non-Personalize";

            rootView.findViewById(R.id.consent_setting_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    consentForm.a(new c.a.a.a_2.i() {
                        @Override
                        public void a(boolean consentStatus, int userPrefStatus) {
                            String str = "";
                            // Maps the status code -1, 0 or 1 to a message; any other code leaves
                            // the text empty.
                            switch (userPrefStatus) {
                                case -1:
                                    str = "Error accrued";
                                    break;
                                case 0:
                                    str = "Non-Personalize";
                                    break;
                                case 1:
                                    str = "Personalized";
                                    break;
                            }

                            messageText.setText(str);
                        }
                    });
                }
            });

            messageText.setText(btnText);

        } else {
            messageText.setText(getString(R.string.user_not_within_eea_msg));
            ImageView btn = rootView.findViewById(R.id.consent_setting_btn);
            btn.setVisibility(View.GONE);

        }


        adView = rootView.findViewById(R.id.adView);
        // The ad request is sent whether or not a network is available; updateAdVisibility only
        // decides whether the view is shown.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        updateAdVisibility();

        return rootView;
    }

    /* Formats an hour and minute as 12-hour time text */
    public String formatTime(int hours, int mins) {
        // Example: 14 and 5 give "14:5", which parses as 14:05 with pattern HH:mm and is then
        // formatted as "02:05 PM" under an English locale. If parsing fails, the error is printed
        // and an empty string is returned.
        String timeSet = hours + ":" + mins;
        String res = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getLocale());
            Date dateObj = sdf.parse(timeSet);
            sdf.applyPattern("hh:mm a");
            res = sdf.format(dateObj);

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public Locale getLocale(){
        // From API 24 the first entry of the configuration's locale list is used; older versions
        // read the single locale field.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            return getResources().getConfiguration().locale;
        }
    }

    public boolean isNetworkAvailable() {
        // Needs the fragment to be attached, because getActivity() supplies the system service.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and is connected or connecting; with no
        // active network it returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
