/*
 * Starts the agreement screen with a bare intent and checks, through the Robolectric WebView
 * shadow, which URL the page loaded and whether JavaScript is on. It then taps the view beside the
 * page and expects the screen to finish.
 */
package com.sysabex.bip.ui.tos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Zen feed agreement screen loads the configured agreement page with scripts on; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class ZenFeedAgreementActivityTest {

    @Test
    public void showsTheAgreementPageAndBackCloses() {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ZenFeedAgreementActivity.class);
        ZenFeedAgreementActivity screen = Robolectric.buildActivity(ZenFeedAgreementActivity.class, open).setup().get();

        WebView page = screen.findViewById(R.id.webview);
        // The shadow records the last loadUrl argument without fetching anything, so the test
        // needs no network.
        assertEquals(screen.getString(R.string.zenfeed_agreement_url), shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        ((ViewGroup) page.getParent()).getChildAt(0).performClick();
        // The back button is found as the first child of the web view's parent, so a layout that
        // puts another view first makes this click miss it.
        assertTrue(screen.isFinishing());
    }
}
