package com.sysabex.bip.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SIM and data-SIM broadcasts reach the manifest's carrier receivers, which request the UDM check. */
@RunWith(RobolectricTestRunner.class)
public class CarrierReceiversTest {

    private Application app;
    private TestObserver<String> checks;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        JidBasedFeatureHelper.updateFeatureList("[udm]");
        checks = CarrierManager.getCheckRequests().test();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void simState(String state) {
        send(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", state));
    }

    @Test
    public void newSimIsCheckedOnceLoadedAndSimRemovalClosesNet2App() {
        simState("READY");
        assertTrue(PreferenceHelper.getBoolean(false, "SIM_STATE_CHANGED"));
        assertFalse(PreferenceHelper.getBoolean(true, "UDM_VERIFY_STATUS"));
        checks.assertNoValues();

        simState("LOADED");
        checks.assertValues(SimChangedReceiver.class.getName());
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals("com.sysabex.bip.imos.FCMTokenIntentService", refresh.getComponent().getClassName());

        simState("ABSENT");
        assertEquals(2, checks.values().size());
        assertTrue(PreferenceHelper.getBoolean(false, "IS_NEED_TO_CALL_SET_CALL_SETTINGS"));
    }

    @Test
    public void dataSimChangeChecksOnlyWhileUnverified() {
        PreferenceHelper.putBoolean("UDM_VERIFY_STATUS", true);
        send(new Intent("android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED"));
        checks.assertNoValues();

        PreferenceHelper.putBoolean("UDM_VERIFY_STATUS", false);
        send(new Intent("android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED"));
        checks.assertValues(DataSubscriptionChangedReceiver.class.toString());
    }
}
