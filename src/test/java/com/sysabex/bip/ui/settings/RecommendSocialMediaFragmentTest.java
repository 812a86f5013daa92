/*
 * Hosts page 3 of RecommendSocialMediaFragment in a plain FragmentActivity whose intent carries
 * the same Screen extra the invite screen passes. It commits the fragment synchronously and
 * presses its button. It then checks that a chooser wrapping an ACTION_SEND with the invite text
 * is started.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.xmpp.GroupCreationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite screen's social network page (nothing in the build hosts it; started here in a plain screen). */
@RunWith(RobolectricTestRunner.class)
public class RecommendSocialMediaFragmentTest {

    @Test
    public void twitterPageSharesTheInviteText() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("Screen", "Settings")).setup().get();
        RecommendSocialMediaFragment page = RecommendSocialMediaFragment.newInstance(3);
        // commitNow() attaches the fragment and creates its view before returning, so
        // requireView() below finds the button.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        Button ok = page.requireView().findViewById(R.id.btnOK);
        assertEquals("Twitter", ok.getText().toString());
        ok.performClick();

        // The chooser starts asynchronously. peekNextStartedActivity leaves the intent queued, so
        // getNextStartedActivity can then take it.
        GroupCreationTest.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real share intent in its EXTRA_INTENT extra, so the action and
        // text are checked there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join me on Messenger.", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
