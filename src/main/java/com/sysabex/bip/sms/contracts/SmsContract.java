package com.sysabex.bip.sms.contracts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;

import java.util.Map;

import io.reactivex.Observable;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.sms.entities.SmsEntity;
import com.sysabex.data.util.JidUtils;

/** The SMS side's look-ups. */
public final class SmsContract {

    /** The resolver the SMS code reads the telephony provider with (set by ActionSheetParticipantCompanion.ensureInitialized). */
    public static ContentResolver contentResolver;

    /** The telephony provider's conversation threads (one row a thread: _id, message_count, date ...). */
    public static final Uri threadsUri = Uri.parse("content://mms-sms/conversations?simple=true");

    /** The telephony provider's MMS messages (all boxes). */
    public static final Uri MMS_CONTENT_URI = Telephony.Mms.CONTENT_URI;

    /** The telephony provider's MMS inbox. */
    public static final Uri mmsInboxUri = android.provider.Telephony.Mms.Inbox.CONTENT_URI;

    /** The key a stored MMS goes by (its row's uri). */
    public static String uriKey(Uri uri) {
        return uri.toString();
    }

    /** The correspondent at this address, with the name to show (the contact's, else the address). */
    public static SmsEntity resolveAddress(String address) {
        SmsEntity entity = toSmsEntity(address);
        entity.displayName = entity.name != null ? entity.name : address;
        return entity;
    }

    /** The kinds of message deleteMessages removes: SMS or MMS rows. */
    public static final int SMS_TYPE = 0;
    public static final int MMS_TYPE = 1;

    private SmsContract() {
    }

    /** The threads, as the SMS chat screen observes and reads them (a thread's row: _id, read ...). */
    public static final Uri THREADS_URI = threadsUri;

    /** The telephony provider's conversations; CONVERSATIONS_URI/threadId lists the thread's SMS and MMS together. */
    public static final Uri CONVERSATIONS_URI = Telephony.MmsSms.CONTENT_CONVERSATIONS_URI;

    private static ContentResolver resolver() {
        com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion.ensureInitialized();
        return contentResolver;
    }

    /** The thread with this id (its recipients from the provider's canonical addresses), or null when there is none. */
    public static com.sysabex.bip.sms.entities.SmsConversation getConversation(long threadId) {
        String recipientIds;
        try (Cursor c = resolver().query(threadsUri, new String[]{Telephony.Threads.RECIPIENT_IDS}, "_id = ?",
                new String[]{String.valueOf(threadId)}, null)) {
            if (c == null || !c.moveToFirst() || c.isNull(0)) return null;
            recipientIds = c.getString(0);
        }
        java.util.List<String> addresses = new java.util.ArrayList<>();
        for (String id : recipientIds.trim().split(" +")) {
            if (id.isEmpty()) continue;
            String address = getCanonicalAddress(Long.parseLong(id));
            if (address != null) addresses.add(address);
        }
        if (addresses.isEmpty()) return null;
        com.sysabex.bip.sms.entities.SmsConversation conversation = new com.sysabex.bip.sms.entities.SmsConversation(threadId, addresses);
        if (conversation.isGroup) {
            conversation.contacts = new java.util.ArrayList<>();
            for (String address : addresses) conversation.contacts.add(getContact(address));
        } else {
            conversation.contact = getContact(conversation.address);
        }
        return conversation;
    }

    /** The address the provider keeps under this recipient id (a thread's recipient_ids), or null. */
    public static String getCanonicalAddress(long recipientId) {
        try (Cursor c = resolver().query(Uri.parse("content://mms-sms/canonical-address/" + recipientId), null, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(Telephony.CanonicalAddressesColumns.ADDRESS)) : null;
        }
    }

    /** The thread of this address, or -1 when the provider has none yet. */
    public static long getThreadId(String address) {
        String normalized = AddressFormatterHolder.normalize(address);
        try (Cursor c = resolver().query(threadsUri, new String[]{"_id", Telephony.Threads.RECIPIENT_IDS}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                com.sysabex.bip.sms.entities.SmsConversation conversation = getConversation(c.getLong(0));
                if (conversation != null && !conversation.isGroup && normalized.equals(AddressFormatterHolder.normalize(conversation.address))) {
                    return c.getLong(0);
                }
            }
        }
        return -1;
    }

    /** A thread for this address (the provider makes it when needed). */
    public static com.sysabex.bip.sms.entities.SmsConversation createConversation(String address) {
        java.util.List<String> addresses = new java.util.ArrayList<>();
        addresses.add(address);
        return createGroupConversation(addresses);
    }

    /** A thread for these addresses (the provider makes it when needed); its contacts looked up. */
    public static com.sysabex.bip.sms.entities.SmsConversation createGroupConversation(java.util.List<String> addresses) {
        long threadId = Telephony.Threads.getOrCreateThreadId(BipApplication.getAppContext(), new java.util.HashSet<>(addresses));
        com.sysabex.bip.sms.entities.SmsConversation conversation = new com.sysabex.bip.sms.entities.SmsConversation(threadId, addresses);
        if (conversation.isGroup) {
            conversation.contacts = new java.util.ArrayList<>();
            for (String address : addresses) conversation.contacts.add(getContact(address));
        } else {
            conversation.contact = getContact(conversation.address);
        }
        return conversation;
    }

    /** The phone contact of this address: its name, photo and contact id (-1 and the address itself when it is none). */
    public static SmsEntity getContact(String address) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
        try (Cursor c = BipApplication.getAppContext().getContentResolver().query(uri, new String[]{
                ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI},
                null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return toSmsEntity(c, address);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // without the contacts permission (or a contacts provider) the address stands for itself
        }
        SmsEntity entity = new SmsEntity(address, address);
        entity.displayName = address;
        return entity;
    }

    /** The SMS with this id: its thread (with its address) and its body. */
    public static com.sysabex.bip.sms.entities.SmsConversation getConversationForMessage(long messageId) {
        try (Cursor c = resolver().query(Telephony.Sms.CONTENT_URI, new String[]{Telephony.Sms.THREAD_ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY},
                "_id = ?", new String[]{String.valueOf(messageId)}, null)) {
            if (c == null || !c.moveToFirst()) return null;
            java.util.List<String> addresses = new java.util.ArrayList<>();
            addresses.add(c.getString(1));
            com.sysabex.bip.sms.entities.SmsConversation conversation = new com.sysabex.bip.sms.entities.SmsConversation(c.getLong(0), addresses);
            conversation.body = c.getString(2);
            return conversation;
        }
    }

    /** AddressFormatter's normalization (null as ""). */
    private static final class AddressFormatterHolder {
        static String normalize(String address) {
            return address == null ? "" : com.sysabex.bip.sms.helpers.AddressFormatter.normalize(address);
        }
    }

    /** Deletes the messages with these ids from the thread (SMS_TYPE: the SMS table, MMS_TYPE: the MMS one); the count deleted. */
    public static int deleteMessages(long threadId, java.util.List<String> ids, int type) {
        if (ids == null || ids.isEmpty()) return 0;
        Uri uri = type == MMS_TYPE ? Telephony.Mms.CONTENT_URI : Telephony.Sms.CONTENT_URI;
        StringBuilder where = new StringBuilder("thread_id = ? AND _id IN (");
        String[] args = new String[ids.size() + 1];
        args[0] = String.valueOf(threadId);
        for (int i = 0; i < ids.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i + 1] = ids.get(i);
        }
        where.append(')');
        ContentResolver resolver = contentResolver != null ? contentResolver : BipApplication.getAppContext().getContentResolver();
        return resolver.delete(uri, where.toString(), args);
    }

    /** The correspondent at this address: the phone contact's name for it, else the address itself. */
    public static SmsEntity toSmsEntity(String address) {
        return new SmsEntity(contactName(address), address);
    }

    /**
     * Writes an incoming message to the telephony provider's inbox as unread; the fields come under their column names,
     * and the correspondent's address, when there is one, replaces the sender's. Emits the new row's uri.
     */
    public static Observable<Uri> writeSmsMessageToInboxObservable(Map<String, String> fields, SmsEntity entity) {
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                values.put(field.getKey(), field.getValue());
            }
            if (entity != null) {
                values.put(Telephony.Sms.ADDRESS, entity.address);
            }
            values.put(Telephony.Sms.READ, 0);
            values.put(Telephony.Sms.SEEN, 0);
            return contentResolver.insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        });
    }

    /** The correspondent of a phone look-up row (_id, display_name, photo_uri) for this address. */
    public static SmsEntity toSmsEntity(Cursor cursor, String address) {
        int nameIndex = cursor.getColumnIndex("display_name");
        String displayName = nameIndex < 0 || cursor.isNull(nameIndex) ? address : cursor.getString(nameIndex);
        SmsEntity entity = new SmsEntity(displayName, address);
        entity.displayName = displayName;
        int photoIndex = cursor.getColumnIndex("photo_uri");
        entity.photoUri = photoIndex < 0 ? null : cursor.getString(photoIndex);
        int idIndex = cursor.getColumnIndex("_id");
        entity.contactId = idIndex < 0 || cursor.isNull(idIndex) ? -1 : cursor.getLong(idIndex);
        return entity;
    }

    /** The phone contact's numbers, one row each (the raw number; no jid). */
    public static java.util.List<com.sysabex.entities.Sql.UserEntity> toPhoneInfoList(long contactId) {
        java.util.List<com.sysabex.entities.Sql.UserEntity> numbers = new java.util.ArrayList<>();
        try (Cursor c = BipApplication.getAppContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null)) {
            while (c != null && c.moveToNext()) {
                com.sysabex.entities.Sql.UserEntity number = new com.sysabex.entities.Sql.UserEntity();
                number.setRawPhoneNumber(c.getString(0));
                numbers.add(number);
            }
        } catch (SecurityException e) {
            // without the contacts permission no number is listed
        }
        return numbers;
    }

    private static String contactName(String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = BipApplication.getAppContext().getContentResolver()
                .query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (SecurityException e) {
            // without the contacts permission the number is shown
        }
        return number;
    }

    /** The correspondent of this jid: the phone contact's name for its number, else the number itself. */
    public static SmsEntity findByJid(String jid) {
        String number = JidUtils.getPrefixFromJid(jid);
        return new SmsEntity(contactName(number));
    }

    /** The thread's SMS whose sender is not blocked (ActionSheetParticipantCompanion.blockedUsers). */
    public static int countMessages(long threadId) {
        java.util.Set<String> blocked = new java.util.HashSet<>();
        for (com.sysabex.data.sms.dboperations.BlockedSms user : com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion.blockedUsers) {
            if (user.address != null) {
                blocked.add(com.sysabex.bip.sms.helpers.AddressFormatter.normalize(user.address));
            }
        }
        int count = 0;
        try (Cursor c = contentResolver.query(Telephony.Sms.CONTENT_URI, new String[]{Telephony.Sms.ADDRESS},
                Telephony.Sms.THREAD_ID + " = ?", new String[]{String.valueOf(threadId)}, null)) {
            while (c != null && c.moveToNext()) {
                String address = c.getString(0);
                if (address == null || !blocked.contains(com.sysabex.bip.sms.helpers.AddressFormatter.normalize(address))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The thread's SMS not read yet. */
    public static int countUnread(long threadId) {
        try (Cursor c = contentResolver.query(Telephony.Sms.CONTENT_URI, new String[]{Telephony.Sms._ID},
                Telephony.Sms.THREAD_ID + " = ? AND " + Telephony.Sms.READ + " = 0", new String[]{String.valueOf(threadId)}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }
}
