/*
 * Sends SIM-state and default-data-subscription broadcasts to the app and watches which ones lead
 * to a verification request on a local HTTP server. setUp turns on the udm feature and starts the
 * server on a free loopback port, answering every request with a fixed JSON body. It also points
 * the api gateway base URL at that server. Each request is recorded as its method plus URI in a
 * blocking queue, which the test thread polls with a timeout. Preferences read after each
 * broadcast show the flags the receivers set.
 */
package com.sysabex.bip.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.net.ApiGwRestApi;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SIM and data-SIM broadcasts reach the manifest's carrier receivers, whose UDM check goes to the api gateway (a
 * loopback server here). Its answer goes on to UdmResponseHandler, which stops at its first hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierReceiversTest {

    private Application app;
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read on the test thread, which is why it is a
     * blocking queue.
     */
    private final BlockingQueue<String> checks = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        JidBasedFeatureHelper.updateFeatureList("[udm]");
        // Port 0 lets the system pick a free port, which is read back below to build the base URL;
        // a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            checks.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] answer = "{\"verify\":true,\"reason\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        PreferenceHelper.getPreferences(app).edit()
                .putString(ApiGwRestApi.PREF_BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper lets the receivers' main-thread work run before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void simState(String state) {
        send(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", state));
    }

    private String nextCheck() throws InterruptedException {
        // Returns null if no request arrives within 10 seconds, so the equality checks fail
        // instead of hanging.
        return checks.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void newSimIsCheckedOnceLoadedAndSimRemovalClosesNet2App() throws Exception {
        // READY is checked only through flags; the request is looked for after LOADED.
        simState("READY");
        assertTrue(PreferenceHelper.getBoolean(false, "SIM_STATE_CHANGED"));
        assertFalse(PreferenceHelper.getBoolean(true, "UDM_VERIFY_STATUS"));
        assertTrue(CarrierManager.isSimChanged(app)); // what call settings warns about until the check is done

        simState("LOADED");
        assertEquals("POST /udm/verify?txnType=UDM", nextCheck());
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals("com.sysabex.bip.imos.FCMTokenIntentService", refresh.getComponent().getClassName());

        // Removing the SIM triggers another check and marks the call settings to be sent again.
        simState("ABSENT");
        assertEquals("POST /udm/verify?txnType=UDM", nextCheck());
        assertTrue(PreferenceHelper.getBoolean(false, "IS_NEED_TO_CALL_SET_CALL_SETTINGS"));
    }

    @Test
    public void dataSimChangeChecksOnlyWhileUnverified() throws Exception {
        PreferenceHelper.putBoolean("UDM_VERIFY_STATUS", true);
        send(new Intent("android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED"));
        // Half a second with no request is taken as proof that the verified state suppresses the
        // check.
        assertNull(checks.poll(500, TimeUnit.MILLISECONDS));

        PreferenceHelper.putBoolean("UDM_VERIFY_STATUS", false);
        send(new Intent("android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED"));
        assertEquals("POST /udm/verify?txnType=UDM", nextCheck());
    }
}
