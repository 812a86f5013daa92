package com.sysabex.bip.ui.chat.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import androidx.sqlite.db.SupportSQLiteDatabase;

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

import java.util.ArrayList;
import java.util.Arrays;

/** A photo forwarded from the viewer to a picked group and a picked contact goes out to those two only. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageActivityTest {

    @Test
    public void pickedChatsGetTheMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(new Intent()));
        ContentValues photo = new ContentValues();
        photo.put("pid", "fw1");
        photo.put("companion_jid", "905550000001@bip.test");
        photo.put("message_body", "https://files.bip.test/p.jpg");
        photo.put("message_type", 4);
        photo.put("extra_a", "file:///sdcard/p.jpg");
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, photo);
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(app).getWritableDatabase();
        // only the two chats below (a stored message makes its chat's row too, here and in other tests)
        db.execSQL("DELETE FROM conversations");
        db.execSQL("INSERT INTO conversations (jid, alias, date) VALUES ('team_g_1@conference.bip.test', 'Team', 2000)");
        db.execSQL("INSERT INTO conversations (jid, alias, date) VALUES ('905551234567@bip.test', 'Ayse', 1000)");
        db.execSQL("INSERT INTO contacts (jid, alias, is_tims_user, raw_id) VALUES ('905559876543@bip.test', 'Can', 1, 3)");

        Intent intent = new Intent(app, ForwardMessageActivity.class)
                .putStringArrayListExtra("EXTRA_DATA_PID_LIST", new ArrayList<>(Arrays.asList("fw1")));
        ForwardMessageActivity screen = Robolectric.buildActivity(ForwardMessageActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.forward_chat_list);
        assertEquals(3, list.getCount());
        assertEquals("Team", list.getItemAtPosition(0));
        assertEquals("Can", list.getItemAtPosition(2));
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        screen.findViewById(R.id.forward_send_button).performClick();

        GroupCreationTest.waitUntil(() -> rows(app).split("\n").length >= 2);
        assertEquals("905559876543@bip.test:4:https://files.bip.test/p.jpg:file:///sdcard/p.jpg\n"
                + "team_g_1@conference.bip.test:4:https://files.bip.test/p.jpg:file:///sdcard/p.jpg\n", rows(app));
        assertTrue(screen.isFinishing());
        service.onDestroy();
    }

    @After
    public void removeRows() {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid = 'fw1' OR direction = 1", null);
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(app).getWritableDatabase();
        db.execSQL("DELETE FROM conversations WHERE jid IN ('team_g_1@conference.bip.test', '905551234567@bip.test')");
        db.execSQL("DELETE FROM contacts WHERE jid = '905559876543@bip.test'");
    }

    /** chat (group_jid, else companion_jid):message_type:message_body:extra_a of each outgoing row, by chat. */
    private static String rows(Application app) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = app.getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"COALESCE(group_jid, companion_jid) AS chat",
                "message_type", "message_body", "extra_a"}, "direction = 1", null, "chat")) {
            while (c.moveToNext()) {
                out.append(c.getString(0)).append(':').append(c.getInt(1)).append(':').append(c.getString(2))
                        .append(':').append(c.getString(3)).append('\n');
            }
        }
        return out.toString();
    }
}
