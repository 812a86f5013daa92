/*
 * Seeds a new Bluetooth database with one INFO message row, so the table holds a row from the
 * start.
 */
package com.sysabex.data.bluetooth;

import android.content.ContentValues;
import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.TimeUtils;

public final class BluetoothDatabaseCallback extends RoomDatabase.Callback {
    public BluetoothDatabaseCallback(Context context) {
    }

    @Override // androidx.room.RoomDatabase.Callback
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room calls onCreate only when the database file is first created, not on later opens or
        // upgrades. This row is therefore written once per fresh database.
        NullChecks.checkNotNullParameter(supportSQLiteDatabase, "db");
        super.onCreate(supportSQLiteDatabase);
        ActionSheetParticipantCompanion companion = BluetoothDatabase.companion;
        ContentValues contentValuesE = new ContentValues();
        contentValuesE.put("pid", "first_info_message");
        contentValuesE.put("current_part", 0);
        contentValuesE.put("total_parts", 1);
        // The row is stamped with the creation time, and the text columns get empty strings rather
        // than null.
        contentValuesE.put("date", Long.valueOf(TimeUtils.now()));
        contentValuesE.put("direction", 1);
        contentValuesE.put("sender", "");
        contentValuesE.put("receiver", "");
        contentValuesE.put("message_body", "");
        contentValuesE.put("type", "INFO");
        contentValuesE.put("raw_json", "");
        contentValuesE.put("delivery_state", 0);
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting row is
        // replaced rather than aborting creation.
        supportSQLiteDatabase.insert("bluetooth_messages", 5, contentValuesE);
    }
}
