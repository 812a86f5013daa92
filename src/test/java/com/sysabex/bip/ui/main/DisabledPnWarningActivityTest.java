package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferencesProvider;

/**
 * With one-to-one notifications off, the check asks for the warning; once the warning has been shown it stays quiet
 * for 12 hours, and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DisabledPnWarningActivityTest {

    @Test
    public void warningShowsOnceInTwelveHoursAndCloses() {
        PreferencesProvider.getPreferences().edit().putBoolean("one_to_one_msg_notificafication", false).commit();
        assertEquals(Boolean.TRUE, DisabledPnWarningActivity.checkDisabledPnObservable().blockingFirst());

        DisabledPnWarningActivity activity = Robolectric.buildActivity(DisabledPnWarningActivity.class,
                new Intent()).setup().get();
        assertEquals(Boolean.FALSE, DisabledPnWarningActivity.checkDisabledPnObservable().blockingFirst());
        assertEquals("Turn on notifications",
                ((android.widget.TextView) activity.findViewById(R.id.btn_activate_pn)).getText().toString());

        activity.findViewById(R.id.iv_close_warning).performClick();
        assertTrue(activity.isFinishing());
    }
}
