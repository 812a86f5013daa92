/*
 * Builds the boost screen with a plain main-action intent and runs it through setup, then reads
 * its header text, its disabled right button and its invisible logo. The first service it starts
 * must be LoadContactsIntentService, and a click on the header's back view must finish the screen.
 */
package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.imos.LoadContactsIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The boost screen: opened, it shows its header and asks for the contacts to be loaded; Back closes it. */
@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void openedScreenLoadsContactsAndBackCloses() {
        // setup() runs create, start and resume, so a service started in any of them is recorded.
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        BoostActivity activity = controller.get();

        assertEquals("Boost", ((TextView) activity.findViewById(R.id.header_text)).getText().toString());
        assertFalse(activity.findViewById(R.id.right_button).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fl_header_logo).getVisibility());
        // getNextStartedService returns the earliest recorded start, so the contact load must come
        // before any other service.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(LoadContactsIntentService.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.header_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
