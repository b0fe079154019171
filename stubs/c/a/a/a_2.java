// Stand-in for the ads consent form library (its classes ship under these short names), which is
// not served here. No ads server is asked: whether the user is in the EEA comes from the country
// of the device's locale, and the form is a plain dialog whose answer is kept in preferences.
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

public class a_2 {
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU",
            "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");
    private static final String PREFS = "ConsentForm";
    private static final String PERSONALIZED = "personalized";

    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    /** Whether the user agreed to personalised ads. */
    public static boolean b(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PERSONALIZED, false);
    }

    /** Whether the user is in the EEA, where ads need consent. */
    public static boolean c(Context context) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return EEA_COUNTRIES.contains(country);
    }

    /** Loads the form; the listener hears whether consent is required. */
    public void a(g listener) {
        listener.a(c(context));
    }

    /** Shows the form; the listener hears the answer: 1 personalised, 0 not. */
    public void a(final i listener) {
        new AlertDialog.Builder(context)
                .setMessage("Show personalized ads?")
                .setPositiveButton("Personalized", (dialog, which) -> answer(listener, true))
                .setNegativeButton("Non-Personalized", (dialog, which) -> answer(listener, false))
                .show();
    }

    private void answer(i listener, boolean personalized) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PERSONALIZED, personalized).apply();
        listener.a(true, personalized ? 1 : 0);
    }

    public interface g {
        void a(boolean consentRequired);
    }

    public interface i {
        void a(boolean consentStatus, int userPrefStatus);
    }

    /** Builds the form; the device id, tag, policy url and publisher id need no server here. */
    public static class f_2 {
        private final Context context;

        public f_2(Context context) {
            this.context = context;
        }

        public f_2 d(String deviceId) {
            return this;
        }

        public f_2 a(String tag) {
            return this;
        }

        public f_2 b(String privacyUrl) {
            return this;
        }

        public f_2 c(String publisherId) {
            return this;
        }

        public a_2 a() {
            return new a_2(context);
        }
    }
}
