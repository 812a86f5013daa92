package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.biputil.JidBasedFeatureHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A SIM change asks for a push-token refresh: the start reaches the manifest's FCMTokenIntentService. (The
 * service itself names its worker thread with a hidden string, so it cannot be created here.)
 */
@RunWith(RobolectricTestRunner.class)
public class FCMTokenIntentServiceTest {

    @Test
    public void simRemovalStartsTheDeclaredTokenService() {
        Application app = ApplicationProvider.getApplicationContext();
        JidBasedFeatureHelper.updateFeatureList("[udm]");
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "ABSENT"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent refresh = shadowOf(app).getNextStartedService();
        ResolveInfo service = app.getPackageManager().resolveService(refresh, 0);
        assertEquals(FCMTokenIntentService.class.getName(), service.serviceInfo.name);
        assertEquals(false, refresh.getBooleanExtra("FORCE_PUSH_CONFIG", true));
    }
}
