package com.sysabex.bip.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.data.sql.contracts.ContactsSyncContract;
import com.sysabex.data.util.JidUtils;

import java.util.concurrent.Callable;

/**
 * Writes a "ghost" contact: a row for a number that is not in the synced contacts yet (its jid, its number as phone
 * and alias), so the screens that show it have a row to read. An existing row is kept. Returns whether one was added.
 */
public final class GhostContactWriter implements Callable<Boolean> {
    private final Context context;
    private final String jid;
    private final int selector;

    public GhostContactWriter(Context context, String jid, int selector) {
        this.context = context.getApplicationContext();
        this.jid = jid;
        this.selector = selector;
    }

    @Override
    public Boolean call() {
        String number = JidUtils.toPhoneNumber(jid);
        ContentValues row = new ContentValues();
        row.put("jid", jid);
        row.put("phone", number);
        row.put("raw_phone", number);
        row.put("alias", number);
        long id = BipDatabaseHelper.getInstance(context).getWritableDatabase()
                .insert("contacts", SQLiteDatabase.CONFLICT_IGNORE, row);
        context.getContentResolver().notifyChange(ContactsSyncContract.CONTENT_URI, null);
        return id != -1;
    }
}
