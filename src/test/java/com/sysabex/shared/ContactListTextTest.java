package com.sysabex.shared;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.biputil.strings.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The contact picker's search filter and the group lists' names rest on these StringUtils rules. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTextTest {

    @Test
    public void pickerSearchFilterFindsContactsByAliasOrPhoneAndKeepsQuotesAsText() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (raw_id INTEGER, alias_lowercase TEXT, phone TEXT)");
        db.execSQL("INSERT INTO contacts VALUES (1, 'ayse yilmaz', '+905551112233'), (2, 'o''neil', '+441234'),"
                + " (3, 'mehmet', '+905559998877')");

        String filter = StringUtils.joinSearchTerms(StringUtils.splitTerms("  Ayse  "));
        try (Cursor c = db.rawQuery("SELECT raw_id FROM contacts WHERE raw_id > -1" + filter, null)) {
            assertEquals(1, c.getCount());
        }
        // A digit term matches the phone column; an apostrophe in a term is searched for, not run as SQL.
        try (Cursor c = db.rawQuery("SELECT raw_id FROM contacts WHERE raw_id > -1"
                + StringUtils.joinSearchTerms(Arrays.asList("555")), null)) {
            assertEquals(2, c.getCount());
        }
        try (Cursor c = db.rawQuery("SELECT raw_id FROM contacts WHERE raw_id > -1"
                + StringUtils.joinSearchTerms(Arrays.asList("o'n")), null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals(2, c.getInt(0));
        }
        db.close();
    }

    @Test
    public void groupMemberWithoutContactNameShowsNumberAndNickname() {
        // A bare number alias gets the member's own nickname; a saved contact name does not.
        assertEquals(true, StringUtils.b("+90 555 111 22 33"));
        assertEquals(false, StringUtils.b("Ayse"));
        assertEquals("+905551112233 ~ayse", StringUtils.a("+905551112233", " ayse "));
        assertEquals("+905551112233", StringUtils.a("+905551112233", null));
    }
}
