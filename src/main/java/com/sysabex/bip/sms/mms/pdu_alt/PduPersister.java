/*
 * Turns an incoming MMS PDU's headers into one provider row, then adds its sender as an address
 * row of that message. getPduPersister builds an instance over the application context. persist
 * fills ContentValues from the header fields, optionally resolves the thread from the sender and
 * To addresses, and inserts the row. Only then can the address row be written, since its uri needs
 * the new message's id.
 */
package com.sysabex.bip.sms.mms.pdu_alt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;

import com.sysabex.bip.sms.mms.MmsException;
import com.sysabex.voip.PduHeaders;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stores a PDU in the telephony provider's MMS table (the box [persist] is given), with its sender in the message's
 * address rows, unread, in the conversation of its sender (and, for a group message, of its other recipients).
 */
public final class PduPersister {
    private final Context context;

    private PduPersister(Context context) {
        this.context = context;
    }

    public static PduPersister getPduPersister(Context context) {
        // The application context is kept, not the caller's, so an activity or receiver passed in
        // is not held on to.
        return new PduPersister(context.getApplicationContext());
    }

    /**
     * Writes [pdu] into [box]; with [createThreadId] the row gets its conversation's thread id (else the system's
     * MMS service sets it once the message is downloaded). Returns the new row's uri.
     */
    public Uri persist(com.facebook.shimmer.c pdu, Uri box, boolean createThreadId, boolean groupMessage) throws MmsException {
        PduHeaders headers = (PduHeaders) pdu.a;
        EncodedStringValue from = pdu.c();
        ContentValues values = new ContentValues();
        values.put(Telephony.Mms.MESSAGE_BOX, Telephony.Mms.MESSAGE_BOX_INBOX);
        values.put(Telephony.Mms.MESSAGE_TYPE, headers.getOctet(PduHeaders.MESSAGE_TYPE));
        putText(values, Telephony.Mms.TRANSACTION_ID, headers.getTextString(PduHeaders.TRANSACTION_ID));
        putText(values, Telephony.Mms.CONTENT_LOCATION, headers.getTextString(PduHeaders.CONTENT_LOCATION));
        putText(values, Telephony.Mms.MESSAGE_ID, headers.getTextString(PduHeaders.MESSAGE_ID));
        // Size and expiry are written only when non-negative; otherwise the column is left to the
        // provider.
        if (headers.getLongInteger(PduHeaders.MESSAGE_SIZE) >= 0) {
            values.put(Telephony.Mms.MESSAGE_SIZE, headers.getLongInteger(PduHeaders.MESSAGE_SIZE));
        }
        if (headers.getLongInteger(PduHeaders.EXPIRY) >= 0) {
            values.put(Telephony.Mms.EXPIRY, headers.getLongInteger(PduHeaders.EXPIRY));
        }
        if (headers.getOctet(PduHeaders.MMS_VERSION) != 0) {
            values.put(Telephony.Mms.MMS_VERSION, headers.getOctet(PduHeaders.MMS_VERSION));
        }
        // The provider's MMS date counts seconds, so milliseconds are divided down, e.g. 5250 ms
        // gives 5.
        values.put(Telephony.Mms.DATE, System.currentTimeMillis() / 1000L);
        values.put(Telephony.Mms.READ, 0);
        values.put(Telephony.Mms.SEEN, 0);
        if (createThreadId && from != null) {
            // A LinkedHashSet keeps the sender first and drops a To address equal to the sender,
            // leaving one recipient.
            Set<String> recipients = new LinkedHashSet<>();
            recipients.add(from.getString());
            EncodedStringValue to = headers.getEncodedStringValue(PduHeaders.TO);
            if (groupMessage && to != null) {
                recipients.add(to.getString());
            }
            // The system returns the existing thread for this exact recipient set, or creates one.
            values.put(Telephony.Mms.THREAD_ID, Telephony.Threads.getOrCreateThreadId(context, recipients));
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(box, values);
        // On a failed insert nothing more is written, so no orphan address row appears.
        if (uri == null) {
            throw new MmsException("persist() failed: return null.");
        }
        if (from != null) {
            ContentValues address = new ContentValues();
            address.put(Telephony.Mms.Addr.ADDRESS, from.getString());
            address.put(Telephony.Mms.Addr.TYPE, PduHeaders.FROM);
            address.put(Telephony.Mms.Addr.CHARSET, from.charset);
            resolver.insert(Uri.parse("content://mms/" + uri.getLastPathSegment() + "/addr"), address);
        }
        return uri;
    }

    private static void putText(ContentValues values, String column, byte[] text) {
        if (text != null) {
            // ISO-8859-1 maps each byte to one char unchanged, so header bytes survive as text.
            values.put(column, new String(text, StandardCharsets.ISO_8859_1));
        }
    }
}
