/*
 * Drives the game screen through its lifecycle one step at a time, so each stage can be checked on
 * its own. The page is the SAACWebViewFragmentTes held in the screen's fragment container, and its
 * WebView's last loaded address is read through the Robolectric shadow. The address comes from
 * either a "url" extra or the url query parameter of the intent's data. With neither, nothing is
 * loaded.
 */
package com.sysabex.bip.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.SAACWebViewFragmentTes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game screen, started by its own intent (nothing in the tree starts it): its page loads the game's address, then
 * the page reads its argument names, hidden strings whose table is not in the tree, and stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {
    private static final String GAME = "http://localhost/games/7/play";

    @Test
    public void theGamePageLoadsTheUrlExtraThenStopsAtItsHiddenArgumentNames() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayGameActivity.class).putExtra("url", GAME);
        // Only create() runs here, so the loaded address is checked before start(), the step
        // expected to throw.
        ActivityController<PlayGameActivity> controller = Robolectric.buildActivity(PlayGameActivity.class, intent).create();
        assertEquals(GAME, shadowOf(pageOf(controller.get())).getLastLoadedUrl());

        ArrayIndexOutOfBoundsException error = null;
        try {
            // If start() throws nothing, error stays null and the frame check below fails with a
            // NullPointerException rather than an assertion message.
            controller.start();
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        // Frame 0 pins the exact origin, SAACWebViewFragmentTes.decryptString, so an index error
        // raised anywhere else fails the test.
        assertEquals(SAACWebViewFragmentTes.class.getName(), error.getStackTrace()[0].getClassName());
        assertEquals("decryptString", error.getStackTrace()[0].getMethodName());
    }

    @Test
    public void aLinkGivesTheGameAsItsUrlParameter() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayGameActivity.class)
                .setData(Uri.parse("bip://game?url=" + Uri.encode(GAME)));
        PlayGameActivity screen = Robolectric.buildActivity(PlayGameActivity.class, intent).create().get();
        assertEquals(GAME, shadowOf(pageOf(screen)).getLastLoadedUrl());

        Intent none = new Intent(ApplicationProvider.getApplicationContext(), PlayGameActivity.class);
        PlayGameActivity empty = Robolectric.buildActivity(PlayGameActivity.class, none).create().get();
        // An intent with neither the extra nor data leaves the shadow's last loaded address null.
        assertTrue(shadowOf(pageOf(empty)).getLastLoadedUrl() == null);
    }

    private static WebView pageOf(PlayGameActivity screen) {
        SAACWebViewFragmentTes page = (SAACWebViewFragmentTes) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_saac_web_view_tes);
        return page.getWebView();
    }
}
