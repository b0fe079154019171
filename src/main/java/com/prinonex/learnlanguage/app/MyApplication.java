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

        // Hands the package name to Firebase Messaging
        FirebaseMessaging.g().a(getPackageName());
    }
}
