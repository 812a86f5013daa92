package com.sysabex.bip.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.crypto.main.CryptoFragment;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The crypto tab, opened through the main screen's tab host as the main screen opens a tab: it logs its Adjust
 * event and shows the crypto page; back steps through the page's history first and is left to the screen when
 * there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoContainerFragmentTest {

    @Test
    public void openingLogsTheEventAndBackStepsThroughThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecentsFragment recents = new RecentsFragment();
        Bundle args = new Bundle();
        args.putString("DEFAULT_ACTIVE_TAB", NavigationItemType.CRYPTO.name());
        recents.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();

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
