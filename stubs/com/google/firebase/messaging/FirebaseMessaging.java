// Stand-in for Firebase Messaging, which is not served here. The push server cannot be had: g()
// gives the one instance and a(topic), the topic subscription, has no server to tell; a run
// delivers messages to the app's FirebaseMessagingService as that server would.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging g() {
        return INSTANCE;
    }

    public void a(String topic) {
    }
}
