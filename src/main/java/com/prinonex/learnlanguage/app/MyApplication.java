package com.prinonex.learnlanguage.app;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * onCreate runs once per process, before any activity.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Subscribes to the push topic named after the package
        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
    }
}
