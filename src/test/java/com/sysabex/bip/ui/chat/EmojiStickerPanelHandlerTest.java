/*
 * Drives the chat screen's emoji and sticker panel under Robolectric. Each test starts from a
 * contacts chat opened in openChat, and removeRow undoes its state. openStickerGrid is the shared
 * path: it clicks the emoji button, lets the main looper run for 200 ms, then measures and lays
 * out the sticker grid so its cells exist. The sticker test writes packs to the store's
 * preferences, adds them through AddPackInteractor and listens on the default EventBus through
 * Selections. The emoji test finds keys by text or content description through tapKey.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.selradex.sticker.views.StickerImageView;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.stickers.domain.AddPackInteractor;
import com.sysabex.bip.stickers.domain.AddPackRequest;
import com.sysabex.bip.stickers.domain.StickerPackSource;
import com.sysabex.bip.ui.main.MainScreen;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import unnamed.StickerSelectedEvent;

/**
 * From the launcher: Contacts tab, a contact, her chat; the chat's emoji button opens the emoji and sticker panel on
 * the user's first sticker pack (the sticker store's page after recent and popular), a pack page of sticker cells;
 * its emoji tab types into the chat's input.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiStickerPanelHandlerTest {
    /**
     * This JID is opened as the chat in openChat, and its contacts row is deleted again in
     * removeRow.
     */
    private static final String JID = "905307776656@bip.com";

    /**
     * EventBus subscriber that keeps each posted sticker's id in posting order, so a test can
     * compare against an exact list.
     */
    public static class Selections {
        final List<String> ids = new ArrayList<>();

        @Subscribe
        public void onEvent(StickerSelectedEvent event) {
            ids.add(event.getSticker().getId());
        }
    }

    /**
     * Only the sticker-tap test registers this instance on the default EventBus, but removeRow
     * unregisters it after every test.
     */
    private final Selections selections = new Selections();
    private OneToOneChatActivity chat;

    @Before
    public void openChat() throws Exception {
        // READ_CONTACTS is granted before MainScreen.contactsChat walks the Contacts tab to reach
        // the chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        chat = MainScreen.contactsChat(JID, "Zeynep");
    }

    /** The emoji button's panel; its sticker page's grid once the page has loaded its pack, laid out at a phone's size. */
    private GridView openStickerGrid() {
        chat.findViewById(R.id.chat_emoji).performClick();
        // Idling for 200 ms runs main-thread work posted with delays up to that span, which lets
        // the page load its pack before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GridView grid = chat.findViewById(R.id.stickerGridView);
        // The grid has no child views until it is measured and laid out, so getChildCount and
        // getChildAt would find nothing. Exact 1080x1920 specs fix the size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void withNoPackAddedTheEmojiButtonOpensThePanelOnAnEmptyStickerPage() {
        GridView grid = openStickerGrid();
        assertTrue(grid.isShown());
        // getCount is the adapter's item count, which is zero when no pack has been added.
        assertEquals(0, grid.getCount());
    }

    @Test
    public void theStickerPageShowsTheFirstPackAddedInTheSettingsAndATapPostsTheSelection() {
        StickersEntity owls = pack("p-owls", "Night Owls");
        StickersEntity foxes = pack("p-foxes", "Foxes");
        // commit writes synchronously, so the store sees both packs under "all_packs" before they
        // are added.
        prefs().edit().putString("all_packs", new Gson().toJson(Arrays.asList(owls, foxes))).commit();
        // Added as the settings' "Popular sticker packs" sheet adds a pack: at the head of the user's packs.
        for (StickersEntity pack : Arrays.asList(owls, foxes)) {
            // Owls is added first, then Foxes, and each goes to the head, giving [Foxes, Owls].
            // The sticker page therefore shows Foxes, whose stickers are p-foxes-1 and p-foxes-2.
            new AddPackInteractor().execute(new AddPackRequest(Collections.singletonList(
                    new Pair<>(StickerPackSource.INSTANCE.details(pack).pack, (Integer) null)), true));
        }
        // The subscriber is registered before the grid opens, so the tap's event is received.
        EventBus.getDefault().register(selections);

        GridView grid = openStickerGrid();
        // The two children are the two stickers of the first pack, Foxes.
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.getChildAt(1).findViewById(R.id.iconView) instanceof StickerImageView);
        assertEquals("p-foxes-2", ((Sticker) grid.getItemAtPosition(1)).getId());
        // A subscriber without a thread mode is called on the posting thread, so the id is already
        // recorded when the click returns.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("p-foxes-2"), selections.ids);
    }

    /**
     * Builds a pack of two popular stickers named after the pack id. For example, "p-owls" yields
     * p-owls-1 and p-owls-2.
     */
    private static StickersEntity pack(String id, String name) {
        List<Sticker> stickers = new ArrayList<>();
        for (int n = 1; n <= 2; n++) {
            Sticker sticker = new Sticker();
            sticker.setId(id + "-" + n);
            sticker.setPopular(true);
            stickers.add(sticker);
        }
        return new StickersEntity(name, stickers, id);
    }

    private static android.content.SharedPreferences prefs() {
        // This is the same private preferences file that removeRow clears, so packs written in one
        // test do not reach the next.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sticker_data_store", Context.MODE_PRIVATE);
    }

    @After
    public void removeRow() {
        // Teardown undoes setUp and the sticker test: it drops the subscriber, clears the sticker
        // preferences and deletes the chat's contacts row.
        EventBus.getDefault().unregister(selections);
        prefs().edit().clear().commit();
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("contacts", "jid = ?", new Object[]{JID});
    }

    @Test
    public void thePanelsEmojiTabTypesIntoTheInputAndItsDeleteKeyTakesOneBack() {
        chat.findViewById(R.id.chat_emoji).performClick();
        View panel = chat.findViewById(R.id.emojiStickerFragment);
        tapKey(panel, "emoji");
        // tapKey returns the text it searched for, so the expected input is built from the same
        // strings that were tapped.
        String first = tapKey(panel, "\uD83D\uDE00");
        String second = tapKey(panel, "\uD83D\uDE02");
        assertEquals(first + second, chat.messageInput.getText().toString());
        // The second key's text is a surrogate pair of two chars. One delete must remove both
        // chars, leaving exactly the first key's text.
        tapKey(panel, "\u232B");
        assertEquals(first, chat.messageInput.getText().toString());
    }

    /** Taps the panel's view that shows or is described by the text; gives the text. */
    private static String tapKey(View panel, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Both flags are set, so a key is found by its shown text or by its content description.
        // found.get(0) throws if nothing matched, which fails the test.
        panel.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        return text;
    }
}
