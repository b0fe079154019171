/*
 * Receives Firebase Cloud Messaging messages and turns their data payload into a tappable
 * notification. onMessageReceived acts only when the data map is non-empty and the
 * "NotificationPref" setting is on (true when never set). It then calls showPushNotification with
 * the "title", "message" and "url" values and sends a local "new_notification" broadcast for
 * in-app listeners. showPushNotification is static, so other code can post the same notification
 * directly.
 */
package com.prinonex.learnlanguage.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eduapps.englishcebuano.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prinonex.learnlanguage.ActivityMain;
import com.prinonex.learnlanguage.activity.ActivityWebView;

import java.util.Map;

public class FCM extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean notificationEnabled = prefs.getBoolean("NotificationPref", true);
            if (notificationEnabled) {
                showPushNotification(getApplication(), data.get("title"), data.get("message"), data.get("url"));
                broadcastNewNotification();
            }
        }
    }

    public static void showPushNotification(Context context, String title, String message, String url) {
        Intent intent;
        // A non-empty url opens the web view with only the title. A null or empty url opens the
        // main activity with both title and message. The url extra is added in both cases, even
        // when it is null.
        if (url != null && !url.isEmpty()){
            intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("title", title);
        } else {
            intent = new Intent(context, ActivityMain.class);
            intent.putExtra("title", title);
            intent.putExtra("message", message);
        }
        intent.putExtra("url",url);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel("Push", context.getResources().getString(R.string.push_notification), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
        }
        // On API 26 and later the builder's "Push" id must match the channel created above, or the
        // notification is not shown.
        NotificationCompat.Builder push = new NotificationCompat.Builder(context, "Push");
        push.setSmallIcon(R.drawable.ic_notify);
        push.setContentTitle(title);
        push.setContentText(message);
        push.setSound(null);
        push.setAutoCancel(true);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // replaces any existing task with the target activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, an earlier pending intent for the same
        // activity has its extras overwritten with this message's values.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        push.setContentIntent(contentIntent);
        // Notification id 0 is also the id used by NotificationHelper.showNotification, so a push
        // and a word reminder replace each other in the shade.
        notificationManager.notify(0, push.build());
    }
    private void broadcastNewNotification() {
        Intent intent = new Intent("new_notification");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
