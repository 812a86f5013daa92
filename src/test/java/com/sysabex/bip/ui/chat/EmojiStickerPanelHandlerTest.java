package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;


import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackView;
import com.sysabex.bip.ui.main.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the launcher: Contacts tab, a contact, her chat; the chat's emoji button opens the emoji and sticker panel on
 * the user's first sticker pack, a pack page (StickerPackView). The page keys itself with a hidden text (its decode
 * table is empty), so the panel stops as it makes the page, and no sticker is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiStickerPanelHandlerTest {
    private static final String JID = "905307776656@bip.com";

    @Test
    public void theEmojiButtonStopsWhereThePanelMakesItsPackPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        OneToOneChatActivity chat = MainScreen.contactsChat(JID, "Zeynep");
        assertEquals("Zeynep", ((android.widget.TextView) chat.findViewById(R.id.chat_title)).getText().toString());

        Throwable stop = assertThrows(RuntimeException.class, () -> chat.findViewById(R.id.chat_emoji).performClick());
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        boolean inPackPage = false;
        for (StackTraceElement frame : stop.getStackTrace()) {
            inPackPage |= frame.getClassName().equals(StickerPackView.class.getName()) && frame.getMethodName().equals("decodeChars");
        }
        assertTrue(inPackPage);
        try (Cursor sent = app.getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"pid"},
                "companion_jid = ?", new String[]{JID}, null)) {
            assertEquals(0, sent.getCount());
        }
    }

    @After
    public void removeRow() {
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("contacts", "jid = ?", new Object[]{JID});
    }

    @Test
    public void thePanelsEmojiTabTypesIntoTheInputAndItsDeleteKeyTakesOneBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        OneToOneChatActivity chat = MainScreen.contactsChat(JID, "Zeynep");
        chat.findViewById(R.id.chat_emoji).performClick();
        android.view.View panel = chat.findViewById(R.id.emojiStickerFragment);
        tapKey(panel, "emoji");
        String first = tapKey(panel, "\uD83D\uDE00");
        String second = tapKey(panel, "\uD83D\uDE02");
        assertEquals(first + second, chat.messageInput.getText().toString());
        tapKey(panel, "\u232B");
        assertEquals(first, chat.messageInput.getText().toString());
    }

    /** Taps the panel's view that shows or is described by the text; gives the text. */
    private static String tapKey(android.view.View panel, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        panel.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT | android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        return text;
    }
}
