/*
 * Hosts the page in a bare FragmentActivity and checks the intent its SMS row starts, read through
 * the host's shadow. The header text is checked first to show the page's layout has been inflated.
 */
package com.sysabex.bip.ui.settings.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite page (nothing in the build opens it yet): its SMS row hands the invite text to the SMS app. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragMainTest {

    @Test
    public void smsRowSendsTheInviteBySms() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragMain page = new RecommendFragMain();
        // commitNow runs the transaction at once, so the page's view exists for requireView on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("Invite your friends to the messenger",
                ((TextView) page.requireView().findViewById(R.id.description_header_view)).getText().toString());

        page.requireView().findViewById(R.id.sms_container).performClick();
        // Idling the main looper lets any click work posted to it run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The invite text travels in the "sms_body" extra, while the data stays a bare "smsto:"
        // with no recipient.
        assertEquals("Join me on Messenger.", sms.getStringExtra("sms_body"));
    }
}
