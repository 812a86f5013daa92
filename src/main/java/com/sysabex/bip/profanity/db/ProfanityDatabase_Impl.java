/*
 * Room database implementation that builds the SQLite open helper, the invalidation tracker and a
 * lazily created ProfanityDao, and exposes RoomDatabase's protected mCallbacks list and mDatabase
 * field to ProfanityDatabase_Impl$4 through static access$ helpers. createOpenHelper wraps that
 * delegate in a RoomOpenHelper and hands it to the configured SupportSQLiteOpenHelper factory, so
 * the delegate's create, open and validation steps run when the file is first opened.
 * clearAllTables empties every user table in one transaction, finding the tables in sqlite_master.
 * Constant strings come from decodeString, which runs them through CharDecrypter with decodeKey
 * and then unmasks them.
 */
package com.sysabex.bip.profanity.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import androidx.room.InvalidationTracker;
import o.CharDecrypter;
import androidx.room.DatabaseConfiguration;
import common.ProfanityDao;
import common.ProfanityDaoImpl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ProfanityDatabase_Impl extends ProfanityDatabase {
    /**
     * Counter shared by most methods here, always stored modulo 128.
     */
    static int opCounter = 1;
    /**
     * Volatile so the unlocked read in getProfanityDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile ProfanityDao profanityDao;
    static int lastIndex;
    /**
     * Used both as the CharDecrypter key and as the multiplier in decodeString's mask.
     */
    private static long decodeKey = 4777892372169243796L;

    /**
     * All list-returning helpers return the same impl.mCallbacks object. The delegate tests one
     * helper's result for null and takes size and elements from others, so they must keep
     * returning that same list.
     */
    static List<RoomDatabase.Callback> access$2400(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 33;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        if (n % 2 != 0) {
            final int n2 = 5 / 0;
        }
        final int n3 = lastIndex + 107;
        opCounter = n3 % 128;
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$2500(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 115;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        final int n2 = lastIndex + 21;
        opCounter = n2 % 128;
        if (n2 % 2 != 0) {
            return callbacks;
        }
        ((ProfanityDatabase_Impl) null).hashCode();
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$2600(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 15;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        if (n % 2 == 0) {
            final int n2 = 51 / 0;
        }
        final int n3 = lastIndex + 75;
        opCounter = n3 % 128;
        if (n3 % 2 != 0) {
            return callbacks;
        }
        final int n4 = 29 / 0;
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$2700(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 105;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        if (n % 2 != 0) {
            ((ProfanityDatabase_Impl) null).hashCode();
        }
        final int n2 = opCounter + 57;
        lastIndex = n2 % 128;
        return callbacks;
    }

    /**
     * Stores the opened database as mDatabase and returns the same db.
     */
    static SupportSQLiteDatabase access$2800(ProfanityDatabase_Impl impl, SupportSQLiteDatabase db) {
        final int n = lastIndex + 81;
        opCounter = n % 128;
        impl.mDatabase = db;
        if (n % 2 == 0) {
            ((ProfanityDatabase_Impl) null).hashCode();
        }
        final int n2 = lastIndex + 23;
        opCounter = n2 % 128;
        if (n2 % 2 != 0) {
            return db;
        }
        final int n3 = 48 / 0;
        return db;
    }

    static List<RoomDatabase.Callback> access$2900(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 123;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        final int n2 = lastIndex + 97;
        opCounter = n2 % 128;
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$3000(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 95;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        if (n % 2 != 0) {
            final int n2 = 85 / 0;
        }
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$3100(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 63;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        if (n % 2 == 0) {
            final int length = ((Object[]) null).length;
        }
        return callbacks;
    }

    static void access$3200(ProfanityDatabase_Impl impl, SupportSQLiteDatabase db) {
        final int n = opCounter + 41;
        lastIndex = n % 128;
        // Room's internal hook that sets up change tracking on the opened database.
        impl.internalInitInvalidationTracker(db);
        if (n % 2 != 0) {
            final int length = ((Object[]) null).length;
        }
    }

    static List<RoomDatabase.Callback> access$3300(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 43;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        final int n2 = lastIndex + 17;
        opCounter = n2 % 128;
        if (n2 % 2 == 0) {
            final int length = ((Object[]) null).length;
        }
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$3400(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 125;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) impl.mCallbacks;
        if (n % 2 == 0) {
            ((ProfanityDatabase_Impl) null).hashCode();
        }
        return callbacks;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The two strings are RoomOpenHelper's identity hash and legacy hash. On open Room
        // compares them with the hash stored in room_master_table to detect a changed schema.
        final RoomOpenHelper billRoomOpenHelper = new RoomOpenHelper(config, new ProfanityDatabase_Impl$4(this),
                decodeString(new char[0]).intern(), decodeString(new char[0]).intern());
        final Context context = config.context;
        final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        // A null name gives an in-memory database under SupportSQLiteOpenHelper's rules.
        builder.name(config.name);
        builder.callback(billRoomOpenHelper);
        final SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        // The factory from the configuration creates the actual helper; opening it triggers the
        // callback and therefore the delegate.
        final SupportSQLiteOpenHelper helper = config.sqliteOpenHelperFactory.create(configuration);
        final int n = ProfanityDatabase_Impl.opCounter + 67;
        ProfanityDatabase_Impl.lastIndex = n % 128;
        if (n % 2 == 0) {
            return helper;
        }
        final int n2 = 52 / 0;
        return helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are tracked; the last argument is the single table name
        // the tracker watches.
        final InvalidationTracker billInvalidationTracker = new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), decodeString(new char[0]).intern());
        final int n = ProfanityDatabase_Impl.lastIndex + 55;
        ProfanityDatabase_Impl.opCounter = n % 128;
        int i;
        if (n % 2 != 0) {
            i = 1;
        }
        else {
            i = 0;
        }
        if (i != 0) {
            return billInvalidationTracker;
        }
        final int length = ((Object[]) null).length;
        return billInvalidationTracker;
    }

    @Override
    public final ProfanityDao getProfanityDao() {
        // Fast path without locking once the DAO exists.
        if (this.profanityDao != null) {
            return this.profanityDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads racing past the first check still
            // create only one ProfanityDaoImpl.
            if (this.profanityDao == null) {
                this.profanityDao = new ProfanityDaoImpl(this);
            }
            return this.profanityDao;
        }
    }

    // Room's clearAllTables, which the generated file lacks; the table names are hidden, so the tables are
    // read from the database itself.
    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        final java.util.ArrayList<String> tables = new java.util.ArrayList<>();
        // Excludes SQLite's internal tables, android_metadata and room_master_table, so the stored
        // identity hash survives and the next open does not see a schema mismatch.
        try (android.database.Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')")) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        try {
            super.beginTransaction();
            // Backticks are doubled so each name stays one quoted identifier: a`b becomes `a``b`.
            for (String table : tables) db.execSQL("DELETE FROM `" + table.replace("`", "``") + "`");
            // Marked successful only after every DELETE; a failing DELETE throws first, so
            // endTransaction rolls back all of them.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a DELETE failed. The full WAL checkpoint copies logged pages into the
            // main file and the query is closed at once; VACUUM runs only when no outer
            // transaction is still open, because SQLite rejects VACUUM inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) db.execSQL("VACUUM");
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] src) {
        final int lastIndex = ProfanityDatabase_Impl.lastIndex;
        final int n = 117 + lastIndex;
        ProfanityDatabase_Impl.opCounter = n % 128;
        // CharDecrypter runs first; the mask below is then removed from its output.
        src = CharDecrypter.decrypt(ProfanityDatabase_Impl.decodeKey, src);
        for (int i = 4; i < src.length; ++i) {
            // Character i is XORed with one of the first four characters and with (i-4)·decodeKey,
            // narrowed to 16 bits. For i=5 that is src[1] and 1·decodeKey. Since i%4 is always
            // below 4, the first four characters are never overwritten during the loop.
            src[i] = (char) (src[i] ^ src[i % 4] ^ (i - 4) * ProfanityDatabase_Impl.decodeKey);
            final int n2 = 13 + ProfanityDatabase_Impl.lastIndex;
            ProfanityDatabase_Impl.opCounter = n2 % 128;
        }
        // The first four characters serve only as the mask and are left out of the result.
        return new String(src, 4, src.length - 4);
    }
}
