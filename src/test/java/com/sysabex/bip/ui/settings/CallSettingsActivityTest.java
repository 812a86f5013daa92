/*
 * Turns calls on through the static feature flag and seeds the account's feature list. It then
 * opens the More tab on a bare activity and follows the second row into call settings. There the
 * second of two rows is the caller-id switch, which starts on. Clicking it must store
 * show_caller_id as false; the value is read with a true default, so a missing key fails the
 * check. The @After hook resets the flag and the feature list because both are static and would
 * outlive this test.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.utils.LiveDataBinder;
import com.sysabex.biputil.JidBasedFeatureHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.FeatureFlags;

/**
 * Call settings, opened from the More tab while calls are on: with app-to-network calls in the account's feature list the screen shows the
 * caller-id switch, and turning it off stores show_caller_id = false; the header's back button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CallSettingsActivityTest {

    @After
    public void reset() {
        FeatureFlags.callsEnabled = false;
        JidBasedFeatureHelper.updateFeatureList("");
    }

    @Test
    public void turningCallerIdOffStoresIt() {
        FeatureFlags.callsEnabled = true;
        JidBasedFeatureHelper.updateFeatureList("[app2network, udm]"); // the account's features, as the server answers them
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Position 1 holds Call settings only while calls are enabled; its title is asserted
        // before clicking, so a changed row order fails here rather than later.
        View row = AboutActivityTest.openMoreTab(main).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Call settings", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();

        CallSettingsActivity screen = Robolectric.buildActivity(CallSettingsActivity.class, opened).setup().get();
        // The call settings rows are filled after setup, so the looper is idled before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Call settings", ((TextView) screen.findViewById(R.id.headerNavigationTitle)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recylerview_settings_call);
        assertEquals(2, rows.getAdapter().getItemCount());
        View callerId = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Show my number", ((TextView) callerId.findViewById(R.id.settings_row_title)).getText().toString());
        CompoundButton toggle = callerId.findViewById(R.id.settings_row_switch);
        // The switch starts checked, so a single click flips it to off, which is what writes the
        // preference.
        assertTrue(toggle.isChecked());
        toggle.performClick();

        assertFalse(LiveDataBinder.getPreferences().getBoolean("show_caller_id", true));

        // The back button inside the header closes the screen.
        screen.findViewById(R.id.headerNavigationBackButtonInner).performClick();
        assertTrue(screen.isFinishing());
    }
}
