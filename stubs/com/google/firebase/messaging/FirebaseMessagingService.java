// Stand-in for Firebase Messaging's service, as the push server cannot be had: a plain Service
// whose onMessageReceived gets each message that a run delivers as that server would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
