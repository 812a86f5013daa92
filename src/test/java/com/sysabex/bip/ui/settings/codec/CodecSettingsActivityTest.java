/*
 * Turns the codec feature flag on and creates the VoIP Core through LinphoneManager.create. It
 * opens the More tab, finds the "Codec Settings" row by title, and builds CodecSettingsActivity_
 * from the started intent. It checks the bitrate spinner and the codec counts, then switches off
 * "opus 48000" and reads the payload type back from the same Core. The @After hook puts the static
 * flag back, since it outlives the test.
 */
package com.sysabex.bip.ui.settings.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.AboutActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.FeatureFlags;

/**
 * More -> Codec settings (shown with the codec feature flag), while the VoIP engine runs: the declared screen lists
 * the engine's audio and video codecs with the opus bitrate selected, and a codec's switch turns it off in the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CodecSettingsActivityTest {

    @After
    public void reset() {
        // A static flag stays set across tests in the same JVM, so it is cleared after each one.
        FeatureFlags.codecSettingsEnabled = false;
    }

    @Test
    public void codecSwitchTurnsTheCodecOffInTheEngine() {
        // Set before the More tab is opened, since the Codec Settings row is shown only while this
        // flag is on.
        FeatureFlags.codecSettingsEnabled = true;
        // The Core is created before the screen and kept, so the switch's effect can be read from
        // the same instance afterwards.
        Core core = o.LinphoneManager.create(new Core()).core;
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView more = AboutActivityTest.openMoreTab(main);
        View row = null;
        // Scans every row by title instead of using a fixed position. If no row matches, row stays
        // null and performClick throws. The h1600dp qualifier lets each position have a bound
        // holder.
        for (int i = 0; i < more.getAdapter().getItemCount(); i++) {
            View candidate = more.findViewHolderForAdapterPosition(i).itemView;
            TextView title = candidate.findViewById(R.id.settings_row_title);
            if (title != null && "Codec Settings".contentEquals(title.getText())) row = candidate;
        }
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CodecSettingsActivity_.class.getName(), main.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        CodecSettingsActivity screen = Robolectric.buildActivity(CodecSettingsActivity_.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner's selected item is compared to a string, so its adapter must hold plain
        // strings.
        assertEquals("36 kbits/s", ((Spinner) screen.findViewById(R.id.codecBitrateSpinner)).getSelectedItem());
        RecyclerView audio = screen.findViewById(R.id.audioCodecsRV);
        RecyclerView video = screen.findViewById(R.id.videoCodecsRV);
        // Four audio and two video codecs, as listed from the Core created above.
        assertEquals(4, audio.getAdapter().getItemCount());
        assertEquals(2, video.getAdapter().getItemCount());
        View opus = null;
        for (int i = 0; i < audio.getAdapter().getItemCount(); i++) {
            View candidate = audio.findViewHolderForAdapterPosition(i).itemView;
            if ("opus 48000".contentEquals(((TextView) candidate.findViewById(R.id.titleTV)).getText())) opus = candidate;
        }
        CompoundButton toggle = opus.findViewById(R.id.switchCompat);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        // Reads the payload type from the same Core, so a false result shows the switch reached
        // the engine and not just the list row.
        assertFalse(core.getPayloadType("opus", 48000, -1).enabled());
    }
}
