/*
 * Stands in for the system SMS provider with an in-memory table, then drives the app's receivers
 * by broadcast and polls until their work shows. The delivery test sends a raw PDU as the
 * platform's deliver intent and expects both a stored inbox row and a notification. The failure
 * test stores an outbox row itself and sends the sent-status broadcast with a result code. Both
 * tests idle the main looper against a 10 s deadline, since the receivers' effects can land after
 * the broadcast call returns.
 */
package com.sysabex.bip.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The default SMS app's receivers: an incoming SMS lands in the telephony inbox and is notified; a failed send is marked. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiversTest {

    /** The system's telephony provider (authority "sms"): one sms table; rows inserted under inbox get type 1. */
    public static class Telephony_ extends ContentProvider {
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date TEXT, date_sent TEXT, protocol TEXT,"
                    + " reply_path_present TEXT, service_center TEXT, subject TEXT, read INTEGER, seen INTEGER, type INTEGER)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return db.query("sms", p, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, o);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The inbox URI's last segment is "inbox"; other inserts keep whatever type their
            // values carry.
            if ("inbox".equals(uri.getLastPathSegment())) values.put("type", 1);
            // db.insert returns -1 on failure, which would give a URI ending in -1.
            return ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, db.insert("sms", null, values));
        }

        @Override public int update(Uri uri, ContentValues values, String s, String[] a) {
            // Like query, this updates only the row named by the URI's last segment.
            return db.update("sms", values, "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    private Application app;
    private Telephony_ telephony;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The instance is kept so the tests can read the table directly as well as through the
        // resolver.
        telephony = Robolectric.setupContentProvider(Telephony_.class, "sms");
    }

    @Test
    public void deliveredSmsIsStoredInTheInboxAndNotified() throws Exception {
        // SMS-DELIVER from +31641600986 saying "How are you?" (GSM 7-bit)
        byte[] pdu = hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        long deadline = System.currentTimeMillis() + 10_000;
        // Stops as soon as one notification is posted, or after 10 s; if nothing arrived, get(0)
        // below throws.
        while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Row 1 is the first insert into a fresh table, so it holds the delivered message.
        try (Cursor c = telephony.query(Uri.parse("content://sms/1"), new String[]{"address", "body", "read", "type"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("+31641600986", c.getString(0));
            assertEquals("How are you?", c.getString(1));
            assertEquals(0, c.getInt(2));
            assertEquals(Telephony.Sms.MESSAGE_TYPE_INBOX, c.getInt(3));
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("+31641600986", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("How are you?", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void failedSendMarksTheMessageFailed() throws Exception {
        ContentValues row = new ContentValues();
        row.put("address", "+31641600986");
        row.put("type", Telephony.Sms.MESSAGE_TYPE_OUTBOX);
        Uri uri = telephony.insert(Telephony.Sms.CONTENT_URI, row);

        // SmsManager reports a generic failure (code 1) through the sent intent
        app.sendOrderedBroadcast(new Intent("com.sysabex.bip.SMS_SENT").putExtra("message_uri", uri.toString()),
                null, null, null, 1, null, null);

        long deadline = System.currentTimeMillis() + 10_000;
        int type;
        // The do-while reads the row at least once, so the assertion sees the last stored type
        // even when the deadline has already passed.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            try (Cursor c = telephony.query(uri, new String[]{"type"}, null, null, null)) {
                c.moveToFirst();
                type = c.getInt(0);
            }
        } while (type != Telephony.Sms.MESSAGE_TYPE_FAILED && System.currentTimeMillis() < deadline);
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, type);
    }

    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        // Each pair of hex digits becomes one byte: "0A1F" gives 10 and 31, and "F0" is 240, which
        // the cast turns into -16. An odd trailing digit is dropped.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
