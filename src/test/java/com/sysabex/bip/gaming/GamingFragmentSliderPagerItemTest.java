package com.sysabex.bip.gaming;

import static org.junit.Assert.assertEquals;

import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.ui.pageItem.GamingFragmentSliderPagerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A games slider page (its slider, in the left-out games tab, is not built; the test makes the page as it would): it
 * names its arguments with hidden strings, so it stops as it is made.
 */
@RunWith(RobolectricTestRunner.class)
public class GamingFragmentSliderPagerItemTest {

    @Test
    public void aGameSlideStopsAtItsHiddenArgumentKey() {
        GameListEntity game = new GameListEntity(7L, "http://127.0.0.1/game", 1L, 1L, "http://127.0.0.1/thumb.png",
                "Chess", "A game", 2L, "Board games");
        ArrayIndexOutOfBoundsException error = null;
        try {
            GamingFragmentSliderPagerItem.newInstance(0, game);
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertEquals("decryptChars", error.getStackTrace()[0].getMethodName());
        assertEquals("newInstance", error.getStackTrace()[1].getMethodName());
    }
}
