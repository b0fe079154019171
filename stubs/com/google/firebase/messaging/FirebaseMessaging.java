// Stand-in for Firebase Messaging, which is not served here. The push server cannot be had: g()
// gives the one instance and a(topic) keeps the subscribed topics, for a run that delivers
// messages to the app's FirebaseMessagingService as that server would.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging g() {
        return INSTANCE;
    }

    public void a(String topic) {
        topics.add(topic);
    }
}
