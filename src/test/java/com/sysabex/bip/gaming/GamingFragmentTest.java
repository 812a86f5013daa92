package com.sysabex.bip.gaming;

import static org.junit.Assert.assertEquals;

import com.sysabex.bip.ui.saac.GamingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The games tab (nothing in the tree shows it; the test makes it as a tab host would): it names its arguments with
 * hidden strings, so it stops as it is made.
 */
@RunWith(RobolectricTestRunner.class)
public class GamingFragmentTest {

    @Test
    public void theGamesTabStopsAtItsHiddenArgumentKey() {
        ArrayIndexOutOfBoundsException error = null;
        try {
            GamingFragment.newInstance();
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertEquals("decodeString", error.getStackTrace()[0].getMethodName());
        assertEquals("newInstance", error.getStackTrace()[1].getMethodName());
    }
}
