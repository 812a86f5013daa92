package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import o.ContactDbHelper;

/**
 * The Chats tab's new-chat button opens the new-conversation screen; it lists the stored contacts under its
 * "New broadcast list" row, app users first, and tapping a contact opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewConversationActivityTest {

    @Test
    public void newChatButtonOpensTheContactPickerAndATapOpensTheChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        insert(main, "905304445566@bip.com", "Ali", 0);
        insert(main, "905307778899@bip.com", "Ayse", 1);

        RecentsFragment recents = new RecentsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        recents.requireView().findViewById(R.id.fab_new_chat).performClick();
        Intent newChat = shadowOf(main).getNextStartedActivity();
        assertEquals(NewConversationActivity.class.getName(), newChat.getComponent().getClassName());

        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, newChat).setup().get();
        assertEquals("New chat", screen.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.rv_conversation_contact_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View root = screen.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("New broadcast list", ((TextView) header.findViewById(R.id.tv_new_broadcast)).getText().toString());
        View ayse = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ayse", ((TextView) ayse.findViewById(R.id.tv_user_alias)).getText().toString());
        ayse.findViewById(R.id.ll_main_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.chat.OneToOneChatActivity", chat.getComponent().getClassName());
        assertEquals("905307778899@bip.com", chat.getStringExtra("EXTRA_WITH_JID"));
    }

    private static void insert(FragmentActivity activity, String jid, String alias, int appUser) {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("alias", alias);
        values.put("is_tims_user", appUser);
        BipDatabaseHelper.getInstance(activity).getWritableDatabase()
                .insert(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
