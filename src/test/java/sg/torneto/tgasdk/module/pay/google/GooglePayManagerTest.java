package sg.torneto.tgasdk.module.pay.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The games SDK's Google Play payment (its caller, the web pay plugin, is left out; the test calls it as that plugin
 * would). There is no app store on the host, so the billing client cannot connect: the start fails and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {

    @Test
    public void aPaymentWithoutAStoreEndsInAFailedStartAndBuysNothing() {
        Application context = ApplicationProvider.getApplicationContext();
        // The host has no app store: its billing service cannot be bound.
        shadowOf(context).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        List<String> events = new ArrayList<>();
        GooglePayManager pay = new GooglePayManager();
        pay.setPayListener((event, status, data1, data2) -> events.add(event + "/" + status));
        pay.init(context);
        pay.pay("gem_pack");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(GooglePayListener.EVENT_STARTUP + "/" + GooglePayListener.S_FAIL), events);
        pay.deInit();
    }
}
