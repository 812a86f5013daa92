/*
 * Starts a stub account server and points the stored base URL at it. It also registers an address
 * book provider with one e-mail row and inserts two app contacts: one non-user (is_tims_user 0)
 * and one user (1). It then opens RecommendActivity, takes the pager page at position 0, and
 * checks that only the non-user is listed. Picking them and pressing OK must produce the success
 * toast and exactly one invitation on the server, to the number with a leading plus. tearDown
 * stops the server and deletes the two inserted rows.
 */
package com.sysabex.bip.ui.settings;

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
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.imos.ImosStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The older invite screen (declared; nothing in the tree opens it): its first page lists the address book's contacts
 * who are not app users; picking one and OK sends the invitation by SMS through the account server (loopback stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    /** The phone's address book: one e-mail address. */
    public static class AddressBook extends android.content.ContentProvider {
        /**
         * Returning true reports the provider as loaded, so queries against its authority reach
         * query().
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, ContentValues values) {
            // Writes are ignored: insert returns null, and delete and update report zero rows, so
            // the provider only serves reads.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, so the names match what was
            // asked. The row carries four values, so addRow throws IllegalArgumentException for
            // any projection whose length isn't four.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            rows.addRow(new Object[]{21L, 21L, "cem@example.org", "Cem"});
            return rows;
        }
    }

    /**
     * Application context shared by the helpers and by tearDown.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server.
     */
    private final ImosStubServer server = new ImosStubServer();

    @After
    public void tearDown() {
        server.stop();
        // Only the rows with raw_id 9101 and 9102 that addContact inserted are removed; other rows
        // in contacts stay.
        BipDatabaseHelper.getInstance(app).getWritableDatabase().delete("contacts", "raw_id IN (9101, 9102)", null);
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes with an existing one on a unique constraint
     * replaces it instead of failing, so leftovers from an interrupted run don't break the insert.
     */
    private void addContact(String jid, String alias, String phone, long rawId, int timsUser) {
        ContentValues row = new ContentValues();
        row.put("jid", jid);
        row.put("alias", alias);
        row.put("phone", phone);
        row.put("raw_id", rawId);
        row.put("is_tims_user", timsUser);
        BipDatabaseHelper.getInstance(app).getWritableDatabase().insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, row);
    }

    /** The list position of the row with this name, or -1. */
    private static int positionOf(ListView list, String alias) {
        ListAdapter adapter = list.getAdapter();
        // The count excludes footer views because their items are not Cursors; the cast below
        // would fail on them. Header views are not subtracted.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            if (alias.equals(row.getString(row.getColumnIndex("alias")))) return i;
        }
        return -1;
    }

    @Test
    public void smsPageInvitesThePickedContact() throws Exception {
        // start() returns the stub's base URL. Stored contact phone 905321119101 reaches the
        // server as +905321119101.
        PreferenceHelper.getPreferences(app).edit().putString("imos_base_url", server.start())
                .putString("country_code", "TR").commit();
        // The e-mail page reads the phone's address book.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        addContact("905321119101@bip.com", "Aylin Invite", "905321119101", 9101, 0);
        addContact("905321119102@bip.com", "Bora Member", "905321119102", 9102, 1);

        // The "Screen" extra carries the value Settings, as when opened from settings.
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class,
                new Intent(app, RecommendActivity.class).putExtra("Screen", "Settings")).setup().get();
        // Idle so the pages load their contact lists before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invite friends", ((TextView) screen.findViewById(R.id.textHeaderTitle)).getText().toString());
        RecommendFragment page = null;
        // Several RecommendFragment pages can exist; the one whose pagerPosition argument is 0 is
        // kept. If none matches, page stays null and requireView() throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.requireArguments().getInt("pagerPosition") == 0) page = (RecommendFragment) f;
        }
        ListView list = page.requireView().findViewById(R.id.contact_list);
        // -1 means the member (is_tims_user 1) is not in the list at all.
        assertEquals(-1, positionOf(list, "Bora Member"));
        int row = positionOf(list, "Aylin Invite");
        assertTrue(row >= 0);

        // getView with a null convertView inflates a fresh row bound to that position. The OK
        // label then changing to "OK (1)" shows that its click reached the selection.
        View rowView = list.getAdapter().getView(row, null, list);
        assertEquals("905321119101", ((TextView) rowView.findViewById(R.id.contact_list_item_desc)).getText().toString());
        rowView.findViewById(R.id.contact_list_item_container).performClick();
        Button ok = page.requireView().findViewById(R.id.btnOK);
        assertEquals("OK (1)", ok.getText().toString());

        ok.performClick();
        // The send completes asynchronously, so the test polls for the toast instead of checking
        // once.
        GroupCreationTest.waitUntil(() -> ShadowToast.showedToast("Your invitation was sent."));
        // Exactly one invitation is recorded, addressed to the picked number with a leading plus.
        assertEquals(Collections.singletonList("S"), server.invitationsTo("+905321119101"));
        // After sending, the selection is cleared: OK is disabled and loses its count suffix.
        assertFalse(ok.isEnabled());
        assertEquals("OK", ok.getText().toString());
    }
}
