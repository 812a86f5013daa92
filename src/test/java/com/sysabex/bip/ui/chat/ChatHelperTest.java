/*
 * Opens chat screens from the intent ChatHelper.createIntent builds and checks what they show and
 * do. Rows go straight into the app database or through ChatProvider. The tests cover a one-to-one
 * chat's title, message list and active-chat JID, and sending in a group chat through a
 * ChatService that Robolectric binds. They also cover long-press Forward and Delete, and the
 * add-contact panel for a JID with no contacts row. insertMessage and messageText are shared
 * helpers, and @After deletes the conversation and message rows the tests add.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.bip.xmpp.GroupCreationTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PreferencesProvider;

/** A chat opened through the intent ChatHelper builds for its JID shows the partner and the stored messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {

    @Test
    public void chatIntentOpensTheChatWithItsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The account's own JID is set before the chat opens.
        PreferencesProvider.getPreferences().edit().putString("account_jabberID", "905551112233@bip.test").commit();
        String jid = "905301112233@bip.test";
        ContentValues conversation = new ContentValues();
        conversation.put("jid", jid);
        conversation.put("alias", "Ayse");
        BipDatabaseHelper.getInstance(app).getWritableDatabase()
                .insert("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, conversation);
        insertMessage(app, "p1", jid, "Hello", 1_000L);
        insertMessage(app, "p2", jid, "See you at 8", 2_000L);
        // p3 belongs to another JID, and its date of 1500 falls between the other two; the list
        // must still hold only p1 and p2, in date order.
        insertMessage(app, "p3", "905309998877@bip.test", "Other chat", 1_500L);
        // Names read by earlier tests of the run stay cached; this chat's alias is read afresh.
        ChatHelper.aliasCache = null;

        // The same intent builder serves the one-to-one and group tests.
        Intent intent = ChatHelper.createIntent(app, jid);
        ActivityController<? extends OneToOneChatActivity> controller =
                Robolectric.buildActivity(OneToOneChatActivity.class, intent).setup();
        OneToOneChatActivity chat = controller.get();

        assertEquals("Ayse", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        ListView list = chat.findViewById(R.id.chat_messages);
        // Two rows, because p3 is filtered out by JID.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hello", messageText(list, 0));
        assertEquals("See you at 8", messageText(list, 1));
        // While resumed, the chat reports its JID as the active one, and pause clears it to null.
        assertEquals(jid, BipApplication.getBipApplication().getActiveChatScreenJid());
        controller.pause();
        assertEquals(null, BipApplication.getBipApplication().getActiveChatScreenJid());
    }

    /** In a group chat opened the same way, the typed text is sent to the group, stored as sent by us and listed. */
    @Test
    public void typedTextIsSentToTheGroupAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String group = "team_g_7@conference.bip.test";
        // The service is created directly and registered as the binder for bindService on
        // ChatService, so the chat binds to this instance.
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(new Intent()));
        // A conference JID opened as GroupChatActivity through the same builder.
        OneToOneChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, ChatHelper.createIntent(app, group)).setup().get();

        ((TextView) chat.findViewById(R.id.chat_input)).setText("Meeting at 5");
        chat.findViewById(R.id.chat_send).performClick();

        ListView list = chat.findViewById(R.id.chat_messages);
        // The send completes asynchronously, so the test polls until the list has a row.
        GroupCreationTest.waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("Meeting at 5", messageText(list, 0));
        // Send clears the input.
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_input)).getText().toString());
        try (Cursor c = app.getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"group_jid", "direction"},
                "message_body = ?", new String[]{"Meeting at 5"}, null)) {
            c.moveToFirst();
            // The two columns are joined into one string, so a single assert checks group_jid and
            // a direction of 1 for the sent row.
            assertEquals(group + ":1", c.getString(0) + ":" + c.getInt(1));
        }
        // The test built the service itself, so it destroys it itself.
        service.onDestroy();
    }

    /** A long press on a text offers Forward (the forward screen, with the text) and Delete (once confirmed, it goes). */
    @Test
    public void aLongPressedTextCanBeForwardedOrDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        String jid = "905301112233@bip.test";
        insertMessage(app, "p1", jid, "Hello", 1_000L);
        insertMessage(app, "p2", jid, "See you at 8", 2_000L);
        OneToOneChatActivity chat = Robolectric.buildActivity(OneToOneChatActivity.class, ChatHelper.createIntent(app, jid)).setup().get();
        ListView list = chat.findViewById(R.id.chat_messages);

        // getView builds a fresh row for position 1, which is p2; performLongClick returns true
        // when the long press is handled.
        assertTrue(list.getAdapter().getView(1, null, list).performLongClick());
        // Dialog item 0 is Forward.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.chat.forward.ForwardMessageActivity", forward.getComponent().getClassName());
        // The forward intent carries only p2 in its pid list.
        assertEquals(java.util.Collections.singletonList("p2"), forward.getStringArrayListExtra("EXTRA_DATA_PID_LIST"));

        list.getAdapter().getView(0, null, list).performLongClick();
        // Item 1, then the positive button, confirms deleting p1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only p2 remains.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("See you at 8", messageText(list, 0));
    }

    /** A chat with someone not in the contacts offers to add them (the new-contact screen with their number). */
    @Test
    public void aStrangersChatOffersToAddThem() {
        Application app = RuntimeEnvironment.getApplication();
        OneToOneChatActivity stranger = Robolectric.buildActivity(OneToOneChatActivity.class,
                ChatHelper.createIntent(app, "905304445566@bip.test")).setup().get();
        NotInYourContactsPanelView panel = stranger.findViewById(R.id.chat_not_in_contacts);
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        // addContactView is read directly as a field of the panel.
        panel.addContactView.performClick();
        Intent add = shadowOf(stranger).getNextStartedActivity();
        assertEquals(android.provider.ContactsContract.Intents.Insert.ACTION, add.getAction());
        // The phone extra is the JID's local part with a plus added: 905304445566 becomes
        // +905304445566.
        assertEquals("+905304445566", add.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));

        ContentValues contact = new ContentValues();
        contact.put("jid", "905304445566@bip.test");
        BipDatabaseHelper.getInstance(app).getWritableDatabase()
                .insert("contacts", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, contact);
        OneToOneChatActivity known = Robolectric.buildActivity(OneToOneChatActivity.class,
                ChatHelper.createIntent(app, "905304445566@bip.test")).setup().get();
        // Once a contacts row exists for the JID, a fresh chat hides the panel.
        assertEquals(android.view.View.GONE, known.findViewById(R.id.chat_not_in_contacts).getVisibility());
        // Removed here because @After does not touch contacts.
        BipDatabaseHelper.getInstance(app).getWritableDatabase().delete("contacts", "jid = ?", new Object[]{"905304445566@bip.test"});
    }

    /** The app database is shared by the tests of one run: this test's rows go again. */
    @After
    public void removeRows() {
        Application app = RuntimeEnvironment.getApplication();
        BipDatabaseHelper.getInstance(app).getWritableDatabase().delete("conversations", "jid = ?", new Object[]{"905301112233@bip.test"});
        // Messages go by pid, and the group message by its body, since it was sent without a fixed
        // pid.
        app.getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid IN ('p1', 'p2', 'p3') OR message_body = 'Meeting at 5'", null);
    }

    /**
     * Goes through the content resolver, so the insert runs through ChatProvider's URI.
     */
    private static void insertMessage(Application app, String pid, String jid, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("companion_jid", jid);
        values.put("message_body", body);
        values.put("message_type", 1);
        values.put("date", date);
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
    }

    private static String messageText(ListView list, int position) {
        // Builds the row fresh, with a null convertView, and reads its message_text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.message_text)).getText().toString();
    }
}
