/*
 * Stores a terms URL on a loopback port that was open only inside the try block, so nothing
 * listens there when FaqActivity starts. The test then polls the WebView's shadow until some URL
 * has loaded or 15 seconds pass. It expects the fallback FAQ address, not the stored one.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.bip.ui.web.BipProgressedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Help / FAQ, as the About screen opens it: the screen checks whether the FAQ page answers and, when it doesn't
 * (its address is set to a closed loopback port), shows the fallback FAQ page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void missingFaqPageShowsTheFallbackPage() throws Exception {
        // Port 0 lets the system pick a free port, and the backlog is 1. The socket closes when
        // the try block ends, leaving a known port that refuses connections.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .putString("terms_of_use_page_url", "http://127.0.0.1:" + closed.getLocalPort() + "/terms").commit();
        }
        Intent intent = new Intent().setClassName(ApplicationProvider.getApplicationContext(),
                "com.sysabex.bip.ui.settings.FaqActivity");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();

        WebView page = ((BipProgressedWebView) faq.findViewById(R.id.faqProgressedWebView)).getWebView();
        // The page check does not finish within setup, so the test polls. It sleeps 50 ms, idles
        // the main looper to run posted callbacks, and repeats until a URL loads or the 15000 ms
        // deadline passes (about 300 rounds at most).
        long until = System.currentTimeMillis() + 15000;
        while (shadowOf(page).getLastLoadedUrl() == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected address uses port 8080 and a different path, so it does not come from the
        // stored URL's closed port.
        assertEquals("http://127.0.0.1:8080/terms-local/faq", shadowOf(page).getLastLoadedUrl());
    }
}
