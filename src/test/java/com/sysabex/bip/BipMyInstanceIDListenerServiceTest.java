/*
 * Seeds the shared preference flag as true, calls the token-refresh callback directly on a set-up
 * service, and then reads back both the flag and the next service start the application recorded.
 * The default of true in getBoolean makes the assertion fail if the key was removed instead of
 * being set to false.
 */
package com.sysabex.bip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferencesProvider;

/** A refreshed push token marks the registration incomplete and starts the token registration again. */
@RunWith(RobolectricTestRunner.class)
public class BipMyInstanceIDListenerServiceTest {

    @Test
    public void tokenRefreshRestartsPushRegistration() {
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = PreferencesProvider.getPreferences();
        prefs.edit().putBoolean("gcmRegistrationCompleted", true).apply();

        BipMyInstanceIDListenerService service = Robolectric.setupService(BipMyInstanceIDListenerService.class);
        service.onTokenRefresh();

        assertFalse(prefs.getBoolean("gcmRegistrationCompleted", true));
        // getNextStartedService pops the oldest recorded start, so any earlier service start would
        // be read here instead.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.sysabex.bip.imos.GCMTokenIntentService", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("FORCE_PUSH_CONFIG", false));
    }
}
