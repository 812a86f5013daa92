/*
 * Three independent Robolectric tests each build EmergencySettingsActivity afresh. The only state
 * shared between them is the JID-based feature list, which the @After hook resets. The first flips
 * the switch on row 1 and reads the static EmergencyButton.isShown() before and after. The second
 * cycles pause/resume twice. The third starts the screen from a view link while no emergency
 * feature is listed.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.EmergencyButton;
import com.sysabex.bip.R;
import com.sysabex.biputil.JidBasedFeatureHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Emergency settings, started by its intent (nothing in the build opens it): the emergency button's switch is stored
 * as isEmergencyBtnVisible, which the chat list's emergency button reads (EmergencyButton.isShown()); a deep link to a page while the
 * account has no emergency feature closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class EmergencySettingsActivityTest {

    @After
    public void reset() {
        // The helper is called statically, so its feature list outlives a single activity.
        // Resetting it after every test keeps one test's features from reaching the next.
        JidBasedFeatureHelper.updateFeatureList("");
    }

    @Test
    public void emergencyButtonSwitchIsStoredForTheChatList() {
        EmergencySettingsActivity screen = Robolectric.buildActivity(EmergencySettingsActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_emergency_settings);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Emergency button", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
        CompoundButton toggle = row.findViewById(R.id.settings_row_switch);
        // Both preconditions must be false before the click: the switch starts off, and the chat
        // list sees it off. That way the later true can only come from the click.
        assertFalse(toggle.isChecked());
        assertFalse(EmergencyButton.isShown());

        // performClick on a CompoundButton toggles its checked state and fires its change
        // listener, which is what stores the value.
        toggle.performClick();

        assertTrue(EmergencyButton.isShown());
    }

    @Test
    public void returningToTheScreenKeepsOneDividerDecoration() {
        ActivityController<EmergencySettingsActivity> controller = Robolectric.buildActivity(EmergencySettingsActivity.class).setup();
        // Two pause/resume cycles: if each resume added a divider, the count would be 3. The
        // assert of 1 catches that.
        controller.pause().resume().pause().resume();
        RecyclerView rows = controller.get().findViewById(R.id.rv_emergency_settings);
        assertEquals(1, rows.getItemDecorationCount());
    }

    @Test
    public void pageLinkWithoutTheEmergencyFeatureClosesTheScreen() {
        // The link names the settings page; with the feature list empty, the screen finishes
        // during setup, so isFinishing() is already true when setup returns.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bip://emergency?gotoPage=settings"));
        EmergencySettingsActivity screen = Robolectric.buildActivity(EmergencySettingsActivity.class, link).setup().get();
        assertTrue(screen.isFinishing());
    }
}
