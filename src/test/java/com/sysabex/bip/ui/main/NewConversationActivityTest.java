/*
 * An end-to-end test of starting a new chat from the main screen. It grants contact permissions,
 * launches the main screen, stores two contacts and taps the new-chat button. It then builds the
 * new-conversation screen from the recorded intent, lays it out so rows bind, and taps the first
 * contact row. The final intent must target the one-to-one chat screen and carry that contact's
 * jid.
 */
package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Chats tab's new-chat button opens the new-conversation screen; it lists the stored contacts under its
 * "New broadcast list" row, app users first, and tapping a contact opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewConversationActivityTest {

    @Test
    public void newChatButtonOpensTheContactPickerAndATapOpensTheChat() throws Exception {
        // The contacts permissions are granted before launch, so the screens can read contacts
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        FragmentActivity main = MainScreen.launch();
        ContactsFragmentTest.insert(main, "905304445566@bip.com", "Ali", null, 0);
        // Only the contact stored with a last argument of 1 is expected at position 1, ahead of
        // the one stored with 0.
        ContactsFragmentTest.insert(main, "905307778899@bip.com", "Ayse", null, 1);

        RecentsFragment recents = MainScreen.recents(main);
        shadowOf(Looper.getMainLooper()).idle();
        recents.requireView().findViewById(R.id.fab_new_chat).performClick();
        Intent newChat = shadowOf(main).getNextStartedActivity();
        assertEquals(NewConversationActivity.class.getName(), newChat.getComponent().getClassName());

        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, newChat).setup().get();
        assertEquals("New chat", screen.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.rv_conversation_contact_list);
        // The count of 3 is the broadcast-list header row plus the two stored contacts.
        ContactsFragmentTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A measure and layout pass creates the view holders for positions 0 and 1, which the test
        // then reads and taps.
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
        // The chat intent is read from the new-conversation screen's shadow, because the tap
        // started it from that activity.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.chat.OneToOneChatActivity", chat.getComponent().getClassName());
        assertEquals("905307778899@bip.com", chat.getStringExtra("EXTRA_WITH_JID"));
    }
}
