/*
 * Looks a number up in the phone's contacts and returns the first match's display name and photo
 * URI. When nothing usable comes back, it returns the number itself with no photo: a null cursor,
 * no rows, a null name, or a RuntimeException from the query.
 */
package internal;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sysabex.bip.BipApplication;

/** Looks a number up in the phone's contacts (PhoneLookup). */
public final class ContactResolver {
    private ContactResolver() {
    }

    public static ResolvedContact resolve(String address) {
        // The number is URI-encoded before it is appended, so characters such as '+' or '#' stay
        // part of the lookup path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI};
        try (Cursor c = BipApplication.getAppContext().getContentResolver().query(uri, projection, null, null, null)) {
            // Only the first row is read; a row whose name column is null falls through to the
            // number fallback.
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return new ResolvedContact(c.getString(0), c.getString(1));
            }
        } catch (RuntimeException e) {
            // no contacts provider answers: the number is shown
        }
        return new ResolvedContact(address, null);
    }
}
