/*
 * Builds the games block on a bare FragmentActivity and checks how setGames lays out a three-game
 * list. The first game fills the big slot and the grid adapter holds the other two. A tap on the
 * big slot ends in an exception whose top frame is decryptChars, called from handleGameClick. A
 * second case passes false as setGames' second argument, twice, and checks which game takes the
 * big slot and that the caller's list keeps its order.
 */
package com.sysabex.bip.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.util.GameViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A games block (the games tab that shows it is left out; the test makes it as that tab would): the first game is shown
 * big with its title; a tap on it checks the block's source against hidden names and stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewLayoutTest {

    /**
     * The id also fills the URL and both other numeric fields, so the games differ only by id and
     * title.
     */
    private static GameListEntity game(long id, String title) {
        return new GameListEntity(id, "http://127.0.0.1/game/" + id, id, id, null, title, "", 1L, "Arcade");
    }

    @Test
    public void theFirstGameIsShownBigAndATapOnItStopsAtTheHiddenSourceName() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameViewLayout block = new GameViewLayout(host, null);
        List<GameListEntity> games = new ArrayList<>(List.of(game(1, "Chess"), game(2, "Go"), game(3, "Snake")));
        block.setGames(games, true, "web", "arcade", true);

        assertEquals("Chess", ((TextView) block.findViewById(R.id.customTextView1)).getText().toString());
        View big = block.findViewById(R.id.bigGameLinearLayout);
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals(2, ((android.widget.GridView) block.findViewById(R.id.otherGameView)).getAdapter().getCount());

        // The exception is caught by hand rather than expected through the annotation so that its
        // top two stack frames can be checked.
        ArrayIndexOutOfBoundsException stop = null;
        try {
            big.performClick();
        } catch (ArrayIndexOutOfBoundsException e) {
            stop = e;
        }
        assertNotNull(stop);
        assertEquals("decryptChars", stop.getStackTrace()[0].getMethodName());
        assertEquals("handleGameClick", stop.getStackTrace()[1].getMethodName());
    }

    @Test
    public void aBlockShownRightToLeftLeavesTheGivenListInItsOrder() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameViewLayout block = new GameViewLayout(host, null);
        List<GameListEntity> games = new ArrayList<>(List.of(game(1, "Chess"), game(2, "Go"), game(3, "Snake")));
        // Called twice on purpose: if setGames reversed the caller's list in place, the second
        // call would undo the first, the big slot would show Chess instead of Snake, and the check
        // below would fail.
        block.setGames(games, false, "web", "arcade", true);
        block.setGames(games, false, "web", "arcade", true);

        assertEquals("Snake", ((TextView) block.findViewById(R.id.customTextView1)).getText().toString());
        // The caller's list still starts with Chess after both calls.
        assertEquals("Chess", games.get(0).title);
    }
}
