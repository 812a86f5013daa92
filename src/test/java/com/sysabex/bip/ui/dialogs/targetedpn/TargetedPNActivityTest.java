/*
 * The test seeds the screen's stored list in shared preferences as a JSON array, starts the
 * screen, reads the single page fragment it shows, and taps that page's button. It then reads the
 * same preference back, so the stored list and the screen's pages must stay in step.
 */
package com.sysabex.bip.ui.dialogs.targetedpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The targeted notifications screen, started by its own intent (its notification is raised by nothing in the tree): it
 * pages through the stored notifications; a page's button dismisses it, and with none left the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetedPNActivityTest {

    @Test
    public void aStoredNotificationShowsAsAPageAndItsButtonDismissesItAndClosesTheScreen() {
        Context app = ApplicationProvider.getApplicationContext();
        // The one stored item has no media field, so its page is expected to hide the media view
        // and label its button Close. commit() writes synchronously before the screen starts.
        app.getSharedPreferences("targeted_pn", Context.MODE_PRIVATE).edit().putString("items",
                "[{\"pid\":\"gpn1\",\"header\":\"New stickers\",\"content\":\"Try the new pack\"}]").commit();
        TargetedPNActivity screen = Robolectric.buildActivity(TargetedPNActivity.class,
                new Intent(app, TargetedPNActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first fragment is the page for the first stored item.
        View page = screen.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals("New stickers", ((TextView) page.findViewById(com.sysabex.bip.R.id.targeted_pn_header)).getText().toString());
        assertEquals("Try the new pack", ((TextView) page.findViewById(com.sysabex.bip.R.id.targeted_pn_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(com.sysabex.bip.R.id.targeted_pn_media).getVisibility());
        TextView button = page.findViewById(com.sysabex.bip.R.id.targeted_pn_action);
        assertEquals("Close", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Dismissing the only page writes back an empty JSON array rather than removing the key.
        assertEquals("[]", app.getSharedPreferences("targeted_pn", Context.MODE_PRIVATE).getString("items", null));
    }
}
