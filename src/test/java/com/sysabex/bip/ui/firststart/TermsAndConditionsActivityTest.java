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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The terms-and-conditions screen shows its title and, when the terms page does not answer (nothing listens on the
 * configured address), loads the fallback page with its postfix; the header's back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    @Test
    public void unansweredTermsPageFallsBackAndBackCloses() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TermsAndConditionsActivity.class);
        TermsAndConditionsActivity screen = Robolectric.buildActivity(TermsAndConditionsActivity.class, open).setup().get();
        assertEquals("Terms and Conditions", ((TextView) screen.findViewById(R.id.background_tittle_text)).getText().toString());

        WebView page = screen.findViewById(R.id.WebConditionsView);
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.terms_of_use_fallback_url) + "?page=conditions", shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.terms_header_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
