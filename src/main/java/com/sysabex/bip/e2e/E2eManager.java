package com.sysabex.bip.e2e;

import com.sysabex.biputil.PreferenceHelper;

import io.reactivex.Single;

/** End-to-end encryption of the user's messages: whether this device is registered for it. */
public class E2eManager {
    private final android.content.Context context;

    public E2eManager(android.content.Context context) {
        this.context = context.getApplicationContext();
    }

    /** True once the device's keys were registered with the server (kept in the settings). */
    public Single<Boolean> getRegistration() {
        return Single.fromCallable(() -> PreferenceHelper.getPreferences(context).getBoolean("e2e_registered", false));
    }
}
