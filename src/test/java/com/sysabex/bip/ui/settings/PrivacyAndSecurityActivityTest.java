package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
 * The terms screen, started by its intent (nothing in the build opens it): it checks whether the terms page answers
 * and, when it doesn't (its address is a closed loopback port), shows the fallback terms page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndSecurityActivityTest {

    @Test
    public void missingTermsPageShowsTheFallbackPage() throws Exception {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .putString("terms_of_use_page_url", "http://127.0.0.1:" + closed.getLocalPort() + "/terms").commit();
        }
        PrivacyAndSecurityActivity screen = Robolectric.buildActivity(PrivacyAndSecurityActivity.class).setup().get();

        WebView page = ((BipProgressedWebView) screen.findViewById(R.id.faqProgressedWebView)).getWebView();
        long until = System.currentTimeMillis() + 15000;
        while (shadowOf(page).getLastLoadedUrl() == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://127.0.0.1:8080/terms-local/tos", shadowOf(page).getLastLoadedUrl());
    }
}
