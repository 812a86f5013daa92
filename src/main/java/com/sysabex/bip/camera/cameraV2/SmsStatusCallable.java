package com.sysabex.bip.camera.cameraV2;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony;

import com.sysabex.bip.sms.contracts.SmsContract;
import com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion;

import java.util.concurrent.Callable;

/**
 * A callable that picks its work by an int selector (0 by default); gives the rows updated.
 * (uri, status): stores a sent SMS's new state (the telephony provider's message type: 2 sent, 4 outbox, 5 failed).
 * (jid, state, 1): stores a chat's secret-chat timer (seconds; -1: off, kept as 0) on its conversations row (is_secret).
 */
public final class SmsStatusCallable implements Callable<Integer> {
    private final Uri uri;
    private final int status;
    private final String jid;
    private final int selector;

    public SmsStatusCallable(Uri uri, int status) {
        this.uri = uri;
        this.status = status;
        this.jid = null;
        this.selector = 0;
    }

    public SmsStatusCallable(String jid, int state, int selector) {
        this.uri = null;
        this.status = state;
        this.jid = jid;
        this.selector = selector;
    }

    @Override
    public Integer call() {
        if (selector == 1) {
            ContentValues values = new ContentValues(2);
            values.put("is_secret", Math.max(status, 0));
            androidx.sqlite.db.SupportSQLiteDatabase db = com.sysabex.bip.data.BipDatabaseHelper
                    .getInstance(com.sysabex.bip.AppContextHolder.getContext()).getWritableDatabase();
            int updated = db.update("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "jid = ?",
                    new Object[]{jid});
            if (updated > 0) {
                return updated;
            }
            // A chat with no row yet gets one (as a stored message's trigger would make it).
            values.put("jid", jid);
            return db.insert("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE, values) == -1 ? 0 : 1;
        }
        if (selector != 0) {
            throw new IllegalArgumentException("no case " + selector);
        }
        ActionSheetParticipantCompanion.ensureInitialized();
        ContentValues values = new ContentValues(1);
        values.put(Telephony.Sms.TYPE, status);
        return SmsContract.contentResolver.update(uri, values, null, null);
    }
}
