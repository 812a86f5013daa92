/*
 * Stores an account jid and reads the install's current token. It then triggers onTokenRefresh on
 * the listener service and runs the GCMTokenIntentService start it produced, synchronously on the
 * test thread. The checks cover a CHANGE_BACKUP_STATUS broadcast, then a PushConfigIntentService
 * start whose TOKEN extra is new, non-empty and equal to what InstanceID now returns.
 */
package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sysabex.bip.BipMyInstanceIDListenerService;
import unnamed.PreferenceHelper;

/**
 * A push-token refresh (the declared token listener's onTokenRefresh) reaches the declared token registration, which
 * renews the install's push token and hands the new token to the push-config step for the registered account.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMTokenIntentServiceTest {

    @Test
    public void forcedRefreshRenewsTheTokenAndPassesItToPushConfig() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The jid is committed before the refresh so that the registration finds an account when
        // it runs.
        PreferenceHelper.a(app).edit().putString("account_jabberID", "905551112233@bip").commit();
        // The token from before the refresh, kept so that the test can show the registration
        // produced a different one.
        String oldToken = InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM", null);

        Robolectric.setupService(BipMyInstanceIDListenerService.class).onTokenRefresh();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(app.getPackageManager().resolveService(started, 0));
        // The service is built with the intent the listener started and handled directly, so every
        // effect is visible as soon as onHandleIntent returns.
        GCMTokenIntentService service = Robolectric.buildService(GCMTokenIntentService.class, started).create().get();
        service.onHandleIntent(started);

        // Index 0 means CHANGE_BACKUP_STATUS is the first broadcast sent in this test.
        assertEquals("CHANGE_BACKUP_STATUS", shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent pushConfig = shadowOf(app).getNextStartedService();
        assertEquals("com.sysabex.bip.imos.PushConfigIntentService", pushConfig.getComponent().getClassName());
        String token = pushConfig.getStringExtra("TOKEN");
        assertFalse(token.isEmpty());
        assertNotEquals(oldToken, token);
        // A second InstanceID read returns the same token, so the renewed token is the one that
        // was passed on.
        assertEquals(token, InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM", null));
    }
}
