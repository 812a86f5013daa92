package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.emoji.EmojiStickerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat's emoji button opens the emoji and sticker panel under the input (made from the layout's stub, with the
 * sticker panel in it); back closes the panel first and keeps the chat open.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiStickerPanelHandlerTest {
    private static final String JID = "905307776656@bip.test";

    @Test
    public void theEmojiButtonOpensThePanelAndBackClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues conversation = new ContentValues();
        conversation.put("jid", JID);
        BipDatabaseHelper.getInstance(app).getWritableDatabase().insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, conversation);
        OneToOneChatActivity chat = Robolectric.buildActivity(OneToOneChatActivity.class, ChatHelper.createIntent(app, JID))
                .setup().get();
        assertNull(chat.findViewById(R.id.emojiStickerFragment));

        chat.findViewById(R.id.chat_emoji).performClick();
        View panel = chat.findViewById(R.id.emojiStickerFragment);
        assertNotNull(panel);
        assertEquals(View.VISIBLE, ((View) panel.getParent()).getVisibility());
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.emojiStickerFragment) instanceof EmojiStickerFragment);
        assertEquals(ChatHelper.PanelDialogType.STICKER_CAPS, chat.panelDialogType);

        chat.onBackPressed();
        assertEquals(View.GONE, ((View) panel.getParent()).getVisibility());
        assertEquals(ChatHelper.PanelDialogType.NONE, chat.panelDialogType);
        assertFalse(chat.isFinishing());

        chat.findViewById(R.id.chat_emoji).performClick();
        assertEquals(View.VISIBLE, ((View) panel.getParent()).getVisibility());
    }

    @After
    public void removeRow() {
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("conversations", "jid = ?", new Object[]{JID});
    }
}
