/*
 * Checks that the web settings screen's button starts the QR reader with the for-web extra set. It
 * then runs that reader with the same intent against a local HTTP server whose address is stored
 * as the api gateway base URL. The server records each request path and answers every request with
 * status OK. The test waits for the reader to finish before comparing the paths, and stops the
 * server in finally even when an assertion fails.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.qr.QrReaderActivity;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.LoopbackJsonServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Web settings, started by its intent (nothing in the build opens it): its button opens the QR reader for the web,
 * and a code read there signs that web session in on the api gateway (a loopback stand-in), then the reader closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BipWebSettingsActivityTest {

    @Test
    public void scannedWebCodeSignsTheSessionIn() throws Exception {
        BipWebSettingsActivity settings = Robolectric.buildActivity(BipWebSettingsActivity.class).setup().get();
        settings.findViewById(R.id.qrReadButton).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(QrReaderActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(QrReaderActivity.EXTRA_OPEN_FOR_WEB, false));

        List<String> asked = new ArrayList<>();
        // The anonymous subclass adds begin, which serves from the root path and returns the base
        // address that is stored as the gateway preference below.
        var gateway = new LoopbackJsonServer() {
            String begin() throws IOException {
                return start("/");
            }

            @Override
            protected void handle(HttpExchange ex) throws IOException {
                asked.add(ex.getRequestURI().getPath());
                reply(ex, 200, "{\"status\":\"OK\"}");
            }
        };
        try {
            // The base address is committed before the reader is built, so its authentication
            // request goes to the local server.
            PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .putString("apigw_base_url", gateway.begin()).commit();
            QrReaderActivity reader = Robolectric.buildActivity(QrReaderActivity.class, opened).setup().get();
            assertTrue(((android.view.ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)
                    instanceof com.sysabex.bip.ui.qr.BipZXingView);
            // Reading a code directly skips the camera; the expected path shows the code is
            // appended to /authenticate/.
            reader.onCodeRead("web-session-1");
            // Waiting on isFinishing ties the comparison to the reader closing after the reply, so
            // asked holds exactly one path by then.
            com.sysabex.bip.xmpp.GroupCreationTest.waitUntil(reader::isFinishing);
            assertEquals(List.of("/authenticate/web-session-1"), asked);
        } finally {
            gateway.stop();
        }
    }
}
