package com.sysabex.bip.ui.settings.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The generated invite screen (declared; its route, the profile's invite row, is out of the build): it hosts the
 * generated invite page, whose e-mail row hands the invite to the mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void theEmailRowSendsTheInviteByMail() {
        Intent open = RecommendActivity_.intent(ApplicationProvider.getApplicationContext()).get();
        RecommendActivity_ screen = Robolectric.buildActivity(RecommendActivity_.class, open).setup().get();
        assertEquals("Invite friends", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Invite your friends to Messenger",
                ((TextView) screen.findViewById(R.id.description_header_view)).getText().toString());

        screen.findViewById(R.id.email_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
