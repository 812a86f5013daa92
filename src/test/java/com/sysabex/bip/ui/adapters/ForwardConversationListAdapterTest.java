/*
 * Drives the forward page's adapter directly. It starts with an empty selection map and a cursor
 * with no rows, then builds a row view tagged with a chat id and position 0, a position that
 * cursor cannot hold. Calling the selection click listener on that row must leave the selection
 * empty.
 */
package com.sysabex.bip.ui.adapters;

import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The forward page's chats list: a tap on a row picks or drops that chat. */
@RunWith(RobolectricTestRunner.class)
public class ForwardConversationListAdapterTest {

    @Test
    public void aTapOnARowTheListNoLongerHoldsPicksNothing() {
        ForwardMessageActivity screen = Robolectric.buildActivity(ForwardMessageActivity.class).setup().get();
        ForwardConversationListAdapter adapter = new ForwardConversationListAdapter(screen, false, true);
        adapter.setSelectedChats(new HashMap<>());
        // The cursor has only the _id column and zero rows, so position 0 on the tagged row points
        // past its end.
        adapter.swapCursor(new MatrixCursor(new String[]{"_id"}));
        View row = new View(screen);
        row.setTag(R.id.TAG_JID, "905551234567@bip.test");
        row.setTag(R.id.TAG_POSITION, 0);

        adapter.new SelectionClickListener().onClick(row);

        assertTrue(adapter.selectedItems.isEmpty());
    }
}
