// Stand-in for Fabric's com.crashlytics.sdk.android:crashlytics-core (not served by the registries this build reaches).
// Keeps the user id crash reports are tagged with; only the members the app calls.
package com.crashlytics.android.core;

public class CrashlyticsCore {
    private static final CrashlyticsCore INSTANCE = new CrashlyticsCore();
    private volatile String userIdentifier;

    public static CrashlyticsCore getInstance() {
        return INSTANCE;
    }

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
