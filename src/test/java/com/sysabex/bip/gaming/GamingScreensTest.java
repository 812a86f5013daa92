/*
 * Starts each games screen with an explicit intent carrying a url extra. A shared helper builds a
 * screen, catches the ArrayIndexOutOfBoundsException its onCreate ends with, and checks two
 * things: the top frame is the screen's own decoder method, and onCreate is somewhere on the
 * stack. The game page case instead sets the screen up fully and collects events from the app's
 * event bus. It checks the GamingEvent sent on opening, then taps the header's back button to
 * close the page.
 */
package com.sysabex.bip.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.gaming.PlayGameActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import o.GamingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games screens (declared; nothing in the tree starts them, so each is started by its own intent). The games lists
 * read their extras under hidden names as they start, so each stops in onCreate at its decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class GamingScreensTest {

    /**
     * The top frame must name both the screen class and the given method, so an exception thrown
     * in a base class or a library fails the check.
     */
    private static void assertStopsInOnCreateAt(Class<? extends Activity> screen, String decoder) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen)
                .putExtra("url", "http://127.0.0.1/game");
        ArrayIndexOutOfBoundsException error = null;
        try {
            // create() alone runs onCreate, which is where the failure happens; no later lifecycle
            // step is needed.
            Robolectric.buildActivity(screen, intent).create();
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertNotNull(error);
        assertEquals(screen.getName(), error.getStackTrace()[0].getClassName());
        assertEquals(decoder, error.getStackTrace()[0].getMethodName());
        // Scans every frame because onCreate may sit several calls below the decoder; the |= keeps
        // the flag true once any frame matches.
        boolean inOnCreate = false;
        for (StackTraceElement frame : error.getStackTrace()) {
            inOnCreate |= frame.getClassName().equals(screen.getName()) && frame.getMethodName().equals("onCreate");
        }
        assertTrue(inOnCreate);
    }

    @Test
    public void theGamesListStopsAtItsHiddenTitleKey() {
        assertStopsInOnCreateAt(com.sysabex.bip.ui.gaming.BipGamingListActivity.class, "decryptString");
    }

    @Test
    public void theOlderGamesListStopsAtItsHiddenTitleKey() {
        // This screen shares its simple name with the one above but sits in another package, and
        // its decoder method is named decode, not decryptString.
        assertStopsInOnCreateAt(com.sysabex.bip.gaming.activity.BipGamingListActivity.class, "decode");
    }

    @Test
    public void theGamePageOpensWithItsWebViewTellsThatAGameOpenedAndItsBackArrowClosesIt() {
        List<Object> events = new ArrayList<>();
        // Subscribed before the page is built so the event sent during setup is captured, and
        // disposed in finally so the subscription ends with the test.
        Disposable listening = o.EventBus.events.subscribe(events::add);
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayGameActivity.class)
                    .putExtra("url", "http://127.0.0.1/game");
            PlayGameActivity page = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
            assertTrue(page.findViewById(R.id.web_view_gaming) instanceof WebView);
            // Its extra keys are hidden (its decoder reads an empty table), so it reads no address or game.
            GamingEvent opened = (GamingEvent) events.stream().filter(e -> e instanceof GamingEvent).findFirst().get();
            assertFalse(opened.fromLink);
            assertNull(opened.gameUrl);

            page.findViewById(R.id.headerNavigationBackButtonInner).performClick();
            // isFinishing turns true once the back button's handler has called finish().
            assertTrue(page.isFinishing());
        } finally {
            listening.dispose();
        }
    }
}
