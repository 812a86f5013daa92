package com.sysabex.bip.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.crypto.main.CryptoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The crypto tab as the main screen shows it: opening it logs its Adjust event and shows the crypto page;
 * back steps through the page's history first and is left to the screen when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoContainerFragmentTest {

    @Test
    public void openingLogsTheEventAndBackStepsThroughThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CryptoContainerFragment tab = new CryptoContainerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(l -> l.msg.startsWith("x3dkz9")));

        CryptoFragment page = (CryptoFragment) tab.getChildFragmentManager().findFragmentById(R.id.container);
        WebView web = page.webView.getWebView();
        assertFalse(tab.handleBackPress());

        // The user follows a link inside the page.
        shadowOf(web).pushEntryToHistory("https://crypto.example/start");
        shadowOf(web).pushEntryToHistory("https://crypto.example/wallet");
        assertTrue(tab.handleBackPress());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
