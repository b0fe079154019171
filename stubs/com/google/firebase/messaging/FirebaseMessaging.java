// Stand-in for Firebase Messaging: the push server cannot be had, so subscribeToTopic has no
// server to tell; a run delivers messages to the app's FirebaseMessagingService as that server
// would.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
