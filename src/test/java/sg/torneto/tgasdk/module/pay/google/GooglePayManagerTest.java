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
 * The games SDK's Google Play payment (the test calls it as its caller, the web pay plugin, does). There is no app store
 * on the host, so the billing client cannot connect: the start fails and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {
    private final List<String> events = new ArrayList<>();
    // The manager keeps its listener weakly: the test holds it.
    private final GooglePayListener listener = (event, status, data1, data2) -> events.add(event + "/" + status);

    @Test
    public void aPaymentWithoutAStoreEndsInAFailedStartAndBuysNothing() throws InterruptedException {
        Application context = ApplicationProvider.getApplicationContext();
        // The host has no app store: its billing service cannot be bound.
        shadowOf(context).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        GooglePayManager pay = new GooglePayManager();
        pay.setPayListener(listener);
        pay.init(context);
        pay.pay("gem_pack");
        // The billing library answers from its own thread: wait a bounded time for it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of(GooglePayListener.EVENT_STARTUP + "/" + GooglePayListener.S_FAIL), events);
        pay.deInit();
    }
}
