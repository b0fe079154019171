/*
 * Exercises the notification paths: the alarm receiver posting a random phrase, a boot broadcast
 * re-arming the alarm, the screen that shows a notified phrase, and push messages from Firebase
 * Cloud Messaging. Notifications are read back from the shadow NotificationManager by id 0. Their
 * content Intents are unwrapped from the PendingIntent to check where a tap leads. Push messages
 * are built as RemoteMessage data maps and passed straight to the service.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eduapps.englishcebuano.R;
import com.google.firebase.messaging.RemoteMessage;
import com.prinonex.learnlanguage.activity.ActivityNotify;
import com.prinonex.learnlanguage.activity.ActivityWebView;
import com.prinonex.learnlanguage.notification.AlarmReceiver;
import com.prinonex.learnlanguage.notification.FCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /**
     * The application context, used by the receivers, the service and the system-service lookups
     * in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alarmPostsARandomWordThatOpensItsScreen() {
        // An Intent without the boot action makes the receiver post a word rather than only
        // rescheduling.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        Notification word = notification();
        Intent open = shadowOf(word.contentIntent).getSavedIntent();
        assertEquals(ActivityNotify.class.getName(), open.getComponent().getClassName());
        // The shown title and text must match the extras handed to the word screen. Those extras
        // must be the en and ceb columns of the row whose _id is the ID extra, so the check holds
        // whichever phrase is picked at random.
        assertEquals(shadowOf(word).getContentTitle(), open.getStringExtra("Text"));
        assertEquals(shadowOf(word).getContentText(), open.getStringExtra("Body"));
        assertEquals(Host.column("ceb", "_id = ?", open.getStringExtra("ID")), open.getStringExtra("Body"));
        assertEquals(Host.column("en", "_id = ?", open.getStringExtra("ID")), open.getStringExtra("Text"));
    }

    @Test
    public void bootOnlyRearmsTheDailyAlarm() {
        // Boot must schedule the next alarm aimed back at AlarmReceiver and post nothing, so
        // notification(0) stays null.
        new AlarmReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        assertNull(notification());
    }

    @Test
    public void wordScreenShowsPlaysCopiesSharesAndGoesBack() {
        // Players are captured before the build because the word screen plays its sound as soon as
        // it starts.
        List<ShadowMediaPlayer> players = Host.playSounds();
        Intent intent = new Intent(context, ActivityNotify.class)
                .putExtra("ID", "6").putExtra("Text", "Thank you").putExtra("Body", "Salamat");
        ActivityNotify activity = Robolectric.buildActivity(ActivityNotify.class, intent).setup().get();
        assertEquals("Thank you", ((TextView) activity.findViewById(R.id.Text)).getText().toString());
        assertEquals("Salamat", ((TextView) activity.findViewById(R.id.Body)).getText().toString());
        // Phrase 6 plays raw/e6, and Play then makes one new player instead of reusing the first.
        Host.assertPlays(players, "e6");
        int made = players.size();
        activity.findViewById(R.id.Play).performClick();
        assertEquals(made + 1, players.size());
        Host.assertPlays(players, "e6");

        activity.findViewById(R.id.Copy).performClick();
        // Copy and Share both use the English and foreign text joined with no separator.
        assertEquals("Thank youSalamat", Host.clipboard());
        activity.findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Thank youSalamat", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Back from the word screen starts the main activity.
        activity.onBackPressed();
        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wordScreenWithoutAWordIgnoresItsButtons() {
        List<ShadowMediaPlayer> players = Host.playSounds();
        ActivityNotify activity = Robolectric.buildActivity(ActivityNotify.class).setup().get();
        int made = players.size();
        activity.findViewById(R.id.Play).performClick();
        activity.findViewById(R.id.Copy).performClick();
        activity.findViewById(R.id.Share).performClick();
        assertEquals(made, players.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pushOpensTheWebPageOrTheMainScreenAndIsBroadcast() {
        List<Intent> broadcasts = new ArrayList<>();
        // Collects the local new_notification broadcasts to count how many pushes were announced.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("new_notification"));
        FCM service = Robolectric.setupService(FCM.class);

        // A push with a url opens the web view with its title and url. Without one it opens the
        // main screen with the message extra.
        service.onMessageReceived(push("News", "Read this", "https://example.com/news"));
        Intent open = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(ActivityWebView.class.getName(), open.getComponent().getClassName());
        assertEquals("News", open.getStringExtra("title"));
        assertEquals("https://example.com/news", open.getStringExtra("url"));

        // The second push is also posted under id 0, so reading id 0 again gets it.
        service.onMessageReceived(push("Hello", "A new lesson", null));
        open = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), open.getComponent().getClassName());
        assertEquals("A new lesson", open.getStringExtra("message"));
        // Local broadcasts are delivered through the main looper, so it must be idled before both
        // are counted.
        Host.idle();
        assertEquals(2, broadcasts.size());
    }

    @Test
    public void pushIsNotShownWhenSwitchedOff() {
        // NotificationPref false switches pushes off. apply() updates the in-memory preferences at
        // once, so the service sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("NotificationPref", false).apply();
        Robolectric.setupService(FCM.class).onMessageReceived(push("News", "Read this", null));
        assertNull(notification());
    }

    /**
     * A null url is stored as a null map value, which yields the main-screen path.
     */
    private static RemoteMessage push(String title, String message, String url) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        data.put("url", url);
        return new RemoteMessage(data);
    }

    /**
     * Returns the notification posted with id 0 and no tag, or null if none was posted.
     */
    private Notification notification() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }
}
