/*
 * Exercises the contact info screen for one synced contact row, opened by clicking a chat's title.
 * @Before inserts the row and @After deletes it. openFromTheChat checks the intent the title click
 * starts, builds the screen from it, and waits until userEntity is loaded. The tests check the
 * name and the block buttons, blocking through a confirm dialog, muting, the save-to-gallery
 * choice screen, and a screen opened by SMS address alone. contactLong reads one column of the
 * contact row so stored values can be checked.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.savemedia.SaveMediaToChatSettingsActivity;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.bip.data.BipDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Contact info, opened from a one-to-one chat's title, for a contact in the synced contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoActivityTest {
    public static final String JID = "905551234567@bip.test";
    private Context context;

    @Before
    public void aSyncedContact() {
        context = ApplicationProvider.getApplicationContext();
        syncedContact(context);
    }

    @After
    public void removeTheContact() {
        BipDatabaseHelper.getInstance(context).getWritableDatabase().delete("contacts", "jid = ?", new Object[] { JID });
    }

    /** Ayse's row in the synced contacts. */
    public static void syncedContact(Context context) {
        ContentValues row = new ContentValues();
        row.put("jid", JID);
        row.put("alias", "Ayse Yilmaz");
        row.put("phone", "+905551234567");
        row.put("is_tims_user", 1);
        // CONFLICT_REPLACE makes repeated inserts for the JID replace the row instead of failing.
        BipDatabaseHelper.getInstance(context).getWritableDatabase().insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, row);
    }

    /** Her contact info, opened from her chat's title. */
    public static ContactInfoActivity openFromTheChat() throws Exception {
        OneToOneChatActivity chat = Robolectric.buildActivity(OneToOneChatActivity.class,
                ChatHelper.createIntent(ApplicationProvider.getApplicationContext(), JID)).setup().get();
        chat.findViewById(R.id.chat_title).performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        ContactInfoActivity screen = Robolectric.buildActivity(ContactInfoActivity.class, info).setup().get();
        // The contact loads after setup, so the test polls until userEntity is set.
        GroupCreationTest.waitUntil(() -> screen.userEntity != null);
        return screen;
    }

    @Test
    public void theChatsTitleOpensTheContactsInfoWithItsName() throws Exception {
        ContactInfoActivity screen = openFromTheChat();
        assertEquals("Ayse Yilmaz", ((TextView) screen.findViewById(R.id.appbar_primary_text)).getText().toString());
        // For an unblocked contact, Block shows and Unblock is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_activity_contact_info_block).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_activity_contact_info_unblock).getVisibility());
    }

    @Test
    public void blockingAndMutingAreStoredAndShown() throws Exception {
        ContactInfoActivity screen = openFromTheChat();
        screen.findViewById(R.id.ll_activity_contact_info_block).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The last DialogFragment in the list is taken as the block confirmation.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) dialog = (DialogFragment) fragment;
        }
        // button1 is the dialog's positive button.
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        // Polls until is_blocked is stored as 1 and the Unblock button shows.
        GroupCreationTest.waitUntil(() -> contactLong("is_blocked") == 1
                && screen.findViewById(R.id.ll_activity_contact_info_unblock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_activity_contact_info_block).getVisibility());

        screen.findViewById(R.id.fl_activity_contact_info_mute).performClick();
        SwitchCompat mute = screen.findViewById(R.id.sw_activity_contact_info_mute);
        // Polls until the mute switch turns on.
        GroupCreationTest.waitUntil(mute::isChecked);
        // A tap on the mute row stores muted_till as Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, contactLong("muted_till"));
    }

    @Test
    public void savingToGalleryIsChosenForTheChat() throws Exception {
        ContactInfoActivity screen = openFromTheChat();
        screen.findViewById(R.id.cl_activity_contact_info_saving_gallery).performClick();
        // The choice screen is built from the intent the saving-to-gallery row started.
        SaveMediaToChatSettingsActivity choice = Robolectric.buildActivity(SaveMediaToChatSettingsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = choice.findViewById(R.id.rv_save_to_gallery);
        // Row 0 is the default, which starts checked, and row 2 is Always.
        CompoundButton byDefault = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.settings_row_radio);
        assertEquals("Default (No)", byDefault.getText().toString());
        assertTrue(byDefault.isChecked());
        CompoundButton always = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.settings_row_radio);
        assertEquals("Always", always.getText().toString());

        always.performClick();
        // Each poll idles the main looper first, so the click's posted work can finish the
        // activity.
        GroupCreationTest.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return choice.isFinishing();
        });
        // Always is stored as 2 in should_save_media and returned as SELECTED_STATE; the -1
        // default would show the extra was missing.
        assertEquals(2, contactLong("should_save_media"));
        assertEquals(2, shadowOf(choice).getResultIntent().getIntExtra("SELECTED_STATE", -1));
    }

    /** An SMS correspondent who is no phone contact: the screen stays and names them by their number. */
    @Test
    public void anSmsNumberWithoutAContactShowsTheNumber() throws Exception {
        // Only an SMS address is passed, with no JID.
        Intent intent = new Intent(context, ContactInfoActivity.class).putExtra("SMS_CONTACT_ADDRESS", "+905321112233");
        ContactInfoActivity screen = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.appbar_primary_text);
        GroupCreationTest.waitUntil(() -> "+905321112233".equals(name.getText().toString()));
        // The screen stays open even though no contact matches the number.
        assertFalse(screen.isFinishing());
    }

    private long contactLong(String column) {
        // The column name goes into the SQL text, and the JID is passed as a bound argument.
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT " + column + " FROM contacts WHERE jid = ?", new Object[] { JID })) {
            // Fails the test if the contact row is missing.
            assertTrue(cursor.moveToFirst());
            return cursor.getLong(0);
        }
    }}
