/*
 * Builds the intro screen under Robolectric and checks its pager and texts. It then clicks the
 * bottom button on the third page and the sign-in text, and reads each started intent. The two
 * intents must both name LoginActivity and must differ only in their isLogin extra.
 */
package com.galrator.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrator.ui.login.LoginActivity;
import com.galrator.utils.ClickableTextSpan;
import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's intro: its four pages, and its two ways into the wallet's sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void introPagesShowAndItsButtonAndTextOpenSignUpAndSignIn() {
        IntroActivity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Runs the main looper's queued tasks so that the pager's pages exist before their child
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.vpIntro);
        assertEquals(4, pager.getAdapter().getCount());
        ViewGroup firstPage = (ViewGroup) pager.getChildAt(0);
        assertEquals("Galrator'e Hoşgeldin", ((TextView) firstPage.getChildAt(1)).getText().toString());

        TextView user = screen.findViewById(R.id.tvIusingpaycell);
        assertEquals("Galrator kullanıcısıyım", user.getText().toString());
        // The sign-in text must carry exactly one ClickableTextSpan over its whole length.
        assertEquals(1, ((Spanned) user.getText()).getSpans(0, user.length(), ClickableTextSpan.class).length);

        // Index 2 is the third of the four pages, and the button's sign-up label is checked there
        // before it is clicked.
        pager.setCurrentItem(2);
        assertEquals("Üye Ol", ((TextView) screen.findViewById(R.id.btnNext)).getText().toString());

        screen.findViewById(R.id.btnNext).performClick();
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signUp.getComponent().getClassName());
        // The default passed is true, the opposite of the expected value, so an intent without the
        // extra fails the check instead of passing.
        assertFalse(signUp.getBooleanExtra("isLogin", true));

        user.performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // Here the default is false, so only an extra that is really set to true passes.
        assertTrue(signIn.getBooleanExtra("isLogin", false));
    }
}
