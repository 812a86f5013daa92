package com.sysabex.bip.ui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.ui.main.MainScreen;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The social tab as BiPActivity opens a tab a link or screen names (EXTRA_OPEN_TAB): the tab host makes the tab's
 * SocialFragment with its own factory, which names its search-mode argument with a hidden string whose encoded
 * characters are not in the tree, so the tab stops there, before it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTabTest {

    @Test
    public void theTabHostMakesTheSocialTabWhichStopsAtItsHiddenArgumentName() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_OPEN_TAB", NavigationItemType.SOCIAL.name());
        Throwable error = null;
        try {
            MainScreen.launch(extras);
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertTrue(error instanceof ArrayIndexOutOfBoundsException);
        StackTraceElement top = error.getStackTrace()[0];
        assertEquals(SocialFragment.class.getName() + "$Companion", top.getClassName());
        assertEquals("decodeChars", top.getMethodName());
        boolean askedByTheTabHost = false;
        for (StackTraceElement frame : error.getStackTrace()) {
            askedByTheTabHost |= frame.getClassName().equals("com.sysabex.bip.ui.main.RecentsFragment")
                    && frame.getMethodName().equals("showTab");
        }
        assertTrue(askedByTheTabHost);
    }

    @Test
    public void aFragmentMadeWithoutArgumentsIsNotInSearchModeAndStopsAtItsHiddenLogText() throws Exception {
        FragmentActivity main = MainScreen.launch();
        Throwable error = null;
        try {
            main.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SocialFragment.newInstance()).commitNow();
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertTrue(error instanceof ArrayIndexOutOfBoundsException);
        StackTraceElement top = error.getStackTrace()[0];
        assertEquals(SocialFragment.class.getName() + "$Companion", top.getClassName());
        assertEquals("decodeString", top.getMethodName());
    }
}
