// Stand-in for com.google.firebase:firebase-crashlytics (Google's Maven repository could not be reached from this build).
// Keeps the user id crash reports are tagged with; only the members the app calls.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }
}
