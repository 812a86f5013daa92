/*
 * Checks the terms screen's fallback path by pointing its stored terms address at a loopback port
 * that is already closed, so the page request fails. The test then polls the WebView's last loaded
 * address on the main looper until one appears, compares it with the fallback resource plus its
 * postfix, and finally clicks the header's back view.
 */
package com.sysabex.bip.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The terms-and-conditions screen shows its title and, when the terms page does not answer (its address is set to a
 * closed loopback port), loads the fallback page with its postfix; the header's back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    @Test
    public void unansweredTermsPageFallsBackAndBackCloses() throws Exception {
        // Port 0 lets the system pick a free port, and the try-with-resources closes the socket
        // before the screen opens, so the connection is refused at once instead of waiting.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // commit() writes synchronously, so the address is stored before the activity's
            // onCreate can read it.
            PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .putString("terms_of_use_page_url", "http://127.0.0.1:" + closed.getLocalPort() + "/terms").commit();
        }
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TermsAndConditionsActivity.class);
        TermsAndConditionsActivity screen = Robolectric.buildActivity(TermsAndConditionsActivity.class, open).setup().get();
        assertEquals("Terms and Conditions", ((TextView) screen.findViewById(R.id.background_tittle_text)).getText().toString());

        WebView page = screen.findViewById(R.id.WebConditionsView);
        // The failed fetch finishes off the main thread and the fallback load is posted to the
        // main looper, so the test polls up to 100 times at 50 ms, about 5 seconds, idling the
        // looper each time.
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.terms_of_use_fallback_url) + "?page=conditions", shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.terms_header_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
