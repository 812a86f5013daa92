/*
 * Tests of the full-screen viewer reached from the gallery grid. Each test inserts two photos in
 * one chat, opens the grid, taps position 2 and builds `SharedMediaBigImageActivity` from the
 * intent the grid started. The first test checks the "index / count" title and that the second
 * menu entry opens `ForwardMessageActivity` with the shown photo's pid. The second test pages to
 * the other photo and then answers a delete for the first, checking that only the named row goes
 * and the count drops.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A tap on a photo of the grid opens it full screen; its menu's Forward opens the forward screen with that photo. */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaBigImageActivityTest {

    private static final String JID = "905301112255@bip.test";

    @Test
    public void photoOpensFullScreenAndForwards() {
        Application app = RuntimeEnvironment.getApplication();
        // Both dates fall in the same month of 1970, so the grid shows one header followed by the
        // two photos.
        SharedMediaActivityTest.insert(app, "bi1", JID, 4, 1_000L);
        SharedMediaActivityTest.insert(app, "bi2", JID, 4, 2_000L);
        SharedMediaActivity grid = Robolectric.buildActivity(SharedMediaActivity.class,
                SharedMediaActivity.newIntent(app, JID)).setup().get();
        RecyclerView list = grid.findViewById(R.id.activity_shared_media_list_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The Forward assertion further down shows that this cell is `bi1`, which the viewer
        // titles "1 / 2".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();

        SharedMediaBigImageActivity viewer = Robolectric.buildActivity(SharedMediaBigImageActivity.class, open).setup().get();
        assertEquals("1 / 2", ((TextView) viewer.findViewById(R.id.headerNavigationTitle)).getText().toString());
        viewer.findViewById(R.id.relimgShare).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list);
        // Clicks the row view of menu entry 1, the entry whose click the next lines show starts
        // the forward screen.
        items.getAdapter().getView(1, null, items).findViewById(R.id.row).performClick();

        Intent forward = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ForwardMessageActivity.class.getName(), forward.getComponent().getClassName());
        // Exactly one pid is forwarded, the photo on screen.
        assertEquals(Arrays.asList("bi1"), forward.getStringArrayListExtra("EXTRA_DATA_PID_LIST"));
    }

    @Test
    public void backupDeleteAnsweredAfterPagingRemovesTheAskedPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        SharedMediaActivityTest.insert(app, "bi1", JID, 4, 1_000L);
        SharedMediaActivityTest.insert(app, "bi2", JID, 4, 2_000L);
        SharedMediaActivity grid = Robolectric.buildActivity(SharedMediaActivity.class,
                SharedMediaActivity.newIntent(app, JID)).setup().get();
        RecyclerView list = grid.findViewById(R.id.activity_shared_media_list_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        SharedMediaBigImageActivity viewer = Robolectric.buildActivity(SharedMediaBigImageActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        // Pages away first, so the delete below names a photo that is no longer on screen.
        viewer.findViewById(R.id.relimgNext).performClick();

        // The callback names `bi1` while `bi2` is showing; the assertions require that `bi1` is
        // removed, not the current page.
        viewer.onDeleteMessageByJidAndMessageId("bi1");

        assertFalse(SharedMediaActivityTest.stored(app, "bi1"));
        assertTrue(SharedMediaActivityTest.stored(app, "bi2"));
        // One photo remains, so the title becomes "1 / 1".
        assertEquals("1 / 1", ((TextView) viewer.findViewById(R.id.headerNavigationTitle)).getText().toString());
    }

    @After
    public void removeRows() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(ChatProvider.MESSAGES_URI, "pid IN ('bi1', 'bi2')", null);
    }
}
