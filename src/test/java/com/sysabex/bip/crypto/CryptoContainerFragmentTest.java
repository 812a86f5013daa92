package com.sysabex.bip.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.sysabex.bip.R;
import com.sysabex.bip.crypto.main.CryptoFragment;
import com.sysabex.bip.ui.main.MainScreen;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The crypto tab, opened as the main screen opens a tab a link or screen names (EXTRA_OPEN_TAB): it logs its Adjust
 * event and shows the crypto page; back steps through the page's history first and is left to the screen when
 * there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoContainerFragmentTest {

    @Test
    public void openingLogsTheEventAndBackStepsThroughThePage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_OPEN_TAB", NavigationItemType.CRYPTO.name());
        RecentsFragment recents = MainScreen.recents(MainScreen.launch(extras));

        CryptoContainerFragment tab = (CryptoContainerFragment) recents.activeFragment;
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
