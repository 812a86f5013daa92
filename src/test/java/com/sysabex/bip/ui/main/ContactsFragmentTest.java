/*
 * Runs the Contacts tab inside the real main screen, using the activity from MainScreen.launch and
 * its RecentsFragment. Contacts are written directly into the contact table through
 * BipDatabaseHelper, and the tab is chosen on the bottom bar by the NavigationItemType ordinal.
 * The list fills asynchronously, so waitFor polls until the adapter holds the expected count. Then
 * layout measures the whole content view at 1080x1920, so the rows are bound and can be reached by
 * adapter position. insert and waitFor are package-visible statics.
 */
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import o.ContactDbHelper;

/**
 * The Contacts tab of the main screen: with the contacts permission given, the stored contacts are listed, app
 * users first (by name, with their status) and the others with an invite; tapping a contact opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @Test
    public void contactsTabListsTheStoredContacts() throws Exception {
        // The permission is granted before the main screen starts, so the tab can read contacts
        // from its first load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        FragmentActivity activity = MainScreen.launch();
        // Zeynep and Ayse are app users with a status, and Ali is not an app user and has a null
        // status.
        insert(activity, "905301112233@bip.com", "Zeynep", "Busy", 1);
        insert(activity, "905304445566@bip.com", "Ali", null, 0);
        insert(activity, "905307778899@bip.com", "Ayse", "At work", 1);

        RecentsFragment recents = MainScreen.recents(activity);
        BottomNavigationView bar = recents.requireView().findViewById(R.id.recents_bottom_bar);
        // The bar's item ids are the enum ordinals, so CONTACT_LIST.ordinal() selects the Contacts
        // tab. Idling lets the tab switch commit.
        bar.setSelectedItemId(NavigationItemType.CONTACT_LIST.ordinal());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recents.activeFragment instanceof ContactsFragment);
        ContactsFragment contacts = (ContactsFragment) recents.activeFragment;
        assertEquals(View.GONE, contacts.requireView().findViewById(R.id.contactsEmptyView).getVisibility());
        RecyclerView list = contacts.requireView().findViewById(R.id.rv_contacts_list);
        // Up to 200 tries of 10 ms, about 2 seconds, for the three stored rows to reach the
        // adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Rows are only created and bound once the list is laid out. Without this step,
        // findViewHolderForAdapterPosition would return null.
        layout(activity);

        // Insertion order was Zeynep, Ali, Ayse. The expected order, Ayse, Zeynep, Ali, therefore
        // comes from the tab's own sorting: app users by name first, then the others.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Ayse", text(first, R.id.tv_user_alias));
        assertEquals("At work", text(first, R.id.tv_user_status));
        assertEquals(View.GONE, first.findViewById(R.id.tv_invite).getVisibility());
        assertEquals("Zeynep", text(second, R.id.tv_user_alias));
        assertEquals("Ali", text(third, R.id.tv_user_alias));
        // Only Ali, the contact who is not an app user, shows the invite.
        assertEquals(View.VISIBLE, third.findViewById(R.id.tv_invite).getVisibility());

        // The main screen's button is the tab's add-contact button: it opens the system's new-contact screen.
        View add = recents.requireView().findViewById(R.id.fab_new_chat);
        // While the Contacts tab is active, the main screen's new-chat button is described as "Add
        // contact".
        assertEquals("Add contact", add.getContentDescription().toString());
        add.performClick();
        assertEquals("android.intent.action.INSERT", shadowOf(activity).getNextStartedActivity().getAction());

        // The click goes to the row's ll_main_info area. After idling, the started intent targets
        // OneToOneChatActivity with Ayse's address in EXTRA_WITH_JID.
        first.findViewById(R.id.ll_main_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.chat.OneToOneChatActivity", opened.getComponent().getClassName());
        assertEquals("905307778899@bip.com", opened.getStringExtra("EXTRA_WITH_JID"));
    }

    /** The Contacts tab's toolbar search opens the search screen for contacts. */
    @Test
    public void contactsTabSearchOpensTheContactsSearch() throws Exception {
        FragmentActivity activity = MainScreen.launch();
        RecentsFragment recents = MainScreen.recents(activity);
        ((BottomNavigationView) recents.requireView().findViewById(R.id.recents_bottom_bar))
                .setSelectedItemId(NavigationItemType.CONTACT_LIST.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar toolbar = recents.requireView().findViewById(R.id.recents_toolbar);
        // performIdentifierAction returns true only if the menu item was handled. The intent it
        // starts must carry SearchTypeAction.CONTACTS under EXTRA_TYPE.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.search.SearchEveryWhereActivity", search.getComponent().getClassName());
        assertEquals(com.sysabex.bip.ui.search.SearchTypeAction.CONTACTS, search.getSerializableExtra("EXTRA_TYPE"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Measures the content root exactly at 1080x1920 and lays it out, then idles, so the
     * RecyclerView creates and binds its visible rows.
     */
    private static void layout(FragmentActivity activity) {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes one contact row with appUser as 1 or 0 and raw_id fixed at 1. With CONFLICT_REPLACE,
     * a row that clashes on a unique constraint of the table is replaced instead of making the
     * insert fail.
     */
    static void insert(android.content.Context activity, String jid, String alias, String status, int appUser) {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("alias", alias);
        values.put("status_message", status);
        values.put("is_tims_user", appUser);
        values.put("raw_id", 1);
        BipDatabaseHelper.getInstance(activity).getWritableDatabase()
                .insert(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /**
     * The condition is checked before each sleep, so the method returns at once if it already
     * holds. If it still fails after 200 tries, the final assertion fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
