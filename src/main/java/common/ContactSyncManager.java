/*
 * Uploads the phone's contact changes to the account server and mirrors them in the contacts
 * table. sync() reads the address book with each number normalized, compares it with the stored
 * rows, and sends only the added, renamed and removed numbers. Before any local write, the
 * server's reply lists which numbers are registered, which sets is_tims_user on each added or
 * renamed row. All writes happen in one transaction, then watchers of the contacts URI are
 * notified. The single shared instance makes concurrent calls to sync() run one after another.
 */
package common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.imos.request.ContactElementBean;
import com.sysabex.bip.imos.request.LoadContactsRequestBean;
import com.sysabex.bip.imos.response.LoadContactsResponseBean;
import com.sysabex.data.util.JidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.ContactDbHelper;

/**
 * The contact upload: the phone's address book goes to the account server (user/loadcontacts: new, changed and
 * removed numbers), and the contacts store keeps each number with whether it is on the app.
 */
public final class ContactSyncManager {
    private static final ContactSyncManager INSTANCE = new ContactSyncManager();

    private ContactSyncManager() {
    }

    public static ContactSyncManager getInstance() {
        return INSTANCE;
    }

    /** Runs on the caller's (worker) thread; a failed upload throws and leaves the store as it was. */
    public synchronized void sync() {
        Context context = AppContextHolder.INSTANCE.getContext();
        Map<String, ContactElementBean> phoneBook = readPhoneBook(context);
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        Map<String, String> stored = new HashMap<>();
        // Only rows with raw_id >= 0 count as stored, so rows with any other raw_id can never end
        // up in the deleted list.
        try (Cursor c = db.query("SELECT phone, alias FROM contacts WHERE raw_id >= 0")) {
            while (c.moveToNext()) {
                stored.put(c.getString(0), c.getString(1));
            }
        }
        List<ContactElementBean> added = new ArrayList<>();
        List<ContactElementBean> updated = new ArrayList<>();
        for (ContactElementBean contact : phoneBook.values()) {
            // Objects.equals compares aliases safely when either is null, so a stored null alias
            // and a phone-book null alias count as unchanged.
            if (!stored.containsKey(contact.formattedMsisdn)) {
                added.add(contact);
            } else if (!java.util.Objects.equals(contact.alias, stored.get(contact.formattedMsisdn))) {
                updated.add(contact);
            }
        }
        // The deleted numbers are the stored ones that are no longer in the phone book.
        List<String> deleted = new ArrayList<>(stored.keySet());
        deleted.removeAll(phoneBook.keySet());
        // When nothing changed, the server is not called, and the existing rows keep their earlier
        // is_tims_user values.
        if (added.isEmpty() && updated.isEmpty() && deleted.isEmpty()) {
            return;
        }
        // The upload happens before any write, so if it throws, the store is left as it was.
        LoadContactsResponseBean response = ImosClient.get(context).contacts
                .loadContacts(new LoadContactsRequestBean(added, deleted, updated));
        // A reply with no registered list is treated as empty, so every changed row then gets
        // is_tims_user 0.
        Set<String> registered = response.registeredcontacts == null
                ? new HashSet<String>() : new HashSet<>(response.registeredcontacts);
        db.beginTransaction();
        try {
            for (String msisdn : deleted) {
                db.delete(ContactDbHelper.TABLE_NAME, "phone = ?", new Object[]{msisdn});
            }
            List<ContactElementBean> changed = new ArrayList<>(added);
            changed.addAll(updated);
            for (ContactElementBean contact : changed) {
                ContentValues row = new ContentValues();
                row.put("jid", JidUtils.toJid(contact.formattedMsisdn));
                row.put("alias", contact.alias);
                row.put("alias_lowercase", contact.alias == null ? null : contact.alias.toLowerCase(java.util.Locale.getDefault()));
                row.put("phone", contact.formattedMsisdn);
                row.put("raw_phone", contact.rawPhone);
                row.put("raw_id", contact.androidRawId);
                row.put("is_tims_user", registered.contains(contact.formattedMsisdn) ? 1 : 0);
                // The row is matched by phone number. When no row has that number, it is inserted
                // instead, replacing any row that conflicts with it.
                if (db.update(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, row, "phone = ?",
                        new Object[]{contact.formattedMsisdn}) == 0) {
                    db.insert(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE, row);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Watchers are notified once, after the commit, so open lists reload a single time.
        context.getContentResolver().notifyChange(ContactDbHelper.BASE_CONTENT_URI, null);
    }

    /** Each phone number once, in the form the server knows (E.164 digits), read in the own number's region. */
    private static Map<String, ContactElementBean> readPhoneBook(Context context) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // This stays null when the own number does not parse.
        String region = null;
        try {
            region = util.getRegionCodeForNumber(util.parse("+" + JidUtils.getMsisdn(), null));
        } catch (NumberParseException ignored) {
            // numbers without their country code then do not parse and are left out
        }
        Map<String, ContactElementBean> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            // The query may return a null cursor. The loop then reads nothing and the phone book
            // comes back empty.
            while (c != null && c.moveToNext()) {
                String raw = c.getString(2);
                if (raw == null) {
                    continue;
                }
                try {
                    // E.164 with the leading plus removed: a parsed "+15551234567" is stored as
                    // "15551234567".
                    String msisdn = util.format(util.parse(raw, region), PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
                    // When several entries share a number, the first one read wins. The
                    // LinkedHashMap keeps the order in which numbers were read.
                    if (!contacts.containsKey(msisdn)) {
                        contacts.put(msisdn, new ContactElementBean(msisdn, c.getString(1), c.getLong(0), raw));
                    }
                } catch (NumberParseException e) {
                    // not a phone number: nothing to look up
                }
            }
        }
        return contacts;
    }
}
