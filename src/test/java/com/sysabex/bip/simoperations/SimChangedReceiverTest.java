/*
 * Sends the SIM state broadcast, with no extras, to the manifest's receivers. It checks whether
 * FCMTokenIntentService is started with FORCE_PUSH_CONFIG set in three cases: a ready SIM without
 * an operator, a ready SIM with one, and a removed SIM. The shadow telephony manager supplies the
 * SIM state and operator.
 */
package com.sysabex.bip.simoperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.imos.FCMTokenIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The manifest's older SIM receiver forces a push-config refresh when the SIM is removed or ready with an operator. */
@RunWith(RobolectricTestRunner.class)
public class SimChangedReceiverTest {

    @Test
    public void removedOrReadySimForcesPushConfigRefresh() {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowApplication shadowApp = shadowOf(app);
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Drains services already recorded as started, so each send returns only what its own
        // broadcast started.
        while (shadowApp.getNextStartedService() != null) { }

        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperator("");
        // A ready SIM with an empty operator code starts no service.
        assertNull(send(app, shadowApp));

        telephony.setSimOperator("28601");
        Intent refresh = send(app, shadowApp);
        assertEquals(FCMTokenIntentService.class.getName(), refresh.getComponent().getClassName());
        assertTrue(refresh.getBooleanExtra("FORCE_PUSH_CONFIG", false));

        // The operator stays set and only the state changes to absent, which also forces the
        // refresh.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertTrue(send(app, shadowApp).getBooleanExtra("FORCE_PUSH_CONFIG", false));
    }

    private static Intent send(Application app, ShadowApplication shadowApp) {
        // No "ss" extra: the carrier receiver on the same action stops at its missing extras.
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        // Idling the main looper delivers the broadcast before the started service is read. When
        // nothing was started, this returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowApp.getNextStartedService();
    }
}
