/*
 * Finds a JID's shown name as the alias in the synced contacts provider, falling back to the JID's
 * phone-number form.
 */
package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.sysabex.data.sql.contracts.ContactsSyncContract;
import com.sysabex.data.util.JidUtils;

/** A contact's shown name: its alias in the synced contacts, else its number. */
final class ContactTitles {
    private ContactTitles() {
    }

    static String titleOf(Context context, String jid) {
        // A null JID gives an empty title without a query.
        if (jid == null) return "";
        try (Cursor cursor = context.getContentResolver().query(ContactsSyncContract.CONTENT_URI,
                new String[] { "alias" }, "jid = ?", new String[] { jid }, null)) {
            // Only the first matching row counts; a missing or empty alias falls through to the
            // number.
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        }
        return JidUtils.toPhoneNumber(jid);
    }
}
