/*
 * Finds the phone-book contact photo for a jid by querying the contacts provider's phone lookup
 * with the jid's user name and returning the first match's photo URI string.
 */
package com.sysabex.bip.location.ui.core.view;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.data.util.JidUtils;

import java.util.concurrent.Callable;

/** Case 3: the phone contact's photo for a jid's number ("" when the phone book has none). */
public final class JidCallable implements Callable<String> {
    private final String jid;

    public JidCallable(String jid, int selector) {
        this.jid = jid;
    }

    @Override
    public String call() {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(JidUtils.getUserName(jid)));
        try (Cursor cursor = AppContextHolder.getContext().getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null)) {
            // A null cursor, no match or a match without a photo all fall through to the empty
            // string.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        }
        return "";
    }
}
