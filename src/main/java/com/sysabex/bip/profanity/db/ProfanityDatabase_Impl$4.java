/*
 * Supplies the schema callbacks that Room's RoomOpenHelper runs against the SQLite file for
 * ProfanityDatabase_Impl: creating and dropping tables, notifying registered RoomDatabase
 * callbacks on create, open and destructive migration, and checking the one expected table against
 * what is on disk. Every SQL statement, table name, column name and message comes from
 * decodeString, which builds it from a slice of the static decodeTable chosen by length and
 * offset. The callback list and the mDatabase field are reached through the static access$ helpers
 * of ProfanityDatabase_Impl. onOpen stores the opened database and starts the invalidation tracker
 * before any callback's onOpen runs.
 */
package com.sysabex.bip.profanity.db;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ProfanityDatabase_Impl$4 extends RoomOpenHelper.Delegate {
    private static int index;
    /**
     * Owning database; every access$ call passes it so the helpers can read its callback list or
     * set its open database.
     */
    private ProfanityDatabase_Impl database;
    private static char[] decodeTable;
    private static long decodeSeed;
    private static int counter = 1;

    ProfanityDatabase_Impl$4(final ProfanityDatabase_Impl database) {
        // Passes schema version 1 to RoomOpenHelper.Delegate, which Room compares with the version
        // stored in the file to decide between create, open and migration.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(final SupportSQLiteDatabase db) {
        final int n = ProfanityDatabase_Impl$4.index + 27;
        ProfanityDatabase_Impl$4.counter = n % 128;
        // The three statements run in this order and use consecutive table slices that abut:
        // 0+138=138, 138+88=226, 226+106=332, and dropAllTables starts at 332.
        db.execSQL(decodeString('\u6f92', 138, 0).intern());
        db.execSQL(decodeString('\0', 88, 138).intern());
        db.execSQL(decodeString('\uda7b', 106, 226).intern());
        final int n2 = ProfanityDatabase_Impl$4.counter + 31;
        ProfanityDatabase_Impl$4.index = n2 % 128;
    }

    @Override
    public final void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops using the slice 332..364; callbacks are notified only afterwards, and only when a
        // list exists.
        db.execSQL(decodeString('\uba1f', 32, 332).intern());
        // The ternary yields 11 when the list is non-null and 83 otherwise, so the block runs
        // exactly when callbacks exist.
        if ((ProfanityDatabase_Impl.access$2600(this.database) != null ? 11 : 83) != 83) {
            final int n = ProfanityDatabase_Impl$4.index + 61;
            ProfanityDatabase_Impl$4.counter = n % 128;
            // The size is read once before the loop; each callback receives onDestructiveMigration
            // with the same db, in list order.
            for (int size = ProfanityDatabase_Impl.access$3000(this.database).size(), i = 0; i < size; ++i) {
                final int j = ProfanityDatabase_Impl$4.index + 109;
                ProfanityDatabase_Impl$4.counter = j % 128;
                ProfanityDatabase_Impl.access$3100(this.database).get(i).onDestructiveMigration(db);
            }
        }
        final int n4 = ProfanityDatabase_Impl$4.index + 55;
        ProfanityDatabase_Impl$4.counter = n4 % 128;
    }

    @Override
    public final void onCreate(final SupportSQLiteDatabase db) {
        final int n = ProfanityDatabase_Impl$4.index + 91;
        ProfanityDatabase_Impl$4.counter = n % 128;
        final List<RoomDatabase.Callback> list;
        if (n % 2 != 0) {
            list = ProfanityDatabase_Impl.access$2400(this.database);
        }
        else {
            list = ProfanityDatabase_Impl.access$2400(this.database);
            ((ProfanityDatabase_Impl$4) null).hashCode();
        }
        // With a null list there is nothing to notify, so creation ends here.
        if (list == null) {
            return;
        }
        // Each callback's onCreate sees the freshly created tables, in list order.
        for (int size = ProfanityDatabase_Impl.access$2700(this.database).size(), j = 0; j < size; ++j) {
            ProfanityDatabase_Impl.access$3300(this.database).get(j).onCreate(db);
            final int k = ProfanityDatabase_Impl$4.counter + 29;
            ProfanityDatabase_Impl$4.index = k % 128;
        }
    }

    @Override
    public final void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialized with the same db, so a
        // callback's onOpen sees a fully prepared database.
        ProfanityDatabase_Impl.access$2800(this.database, db);
        ProfanityDatabase_Impl.access$3200(this.database, db);
        // As in dropAllTables, a null callback list skips the loop.
        if (ProfanityDatabase_Impl.access$3400(this.database) != null) {
            for (int size = ProfanityDatabase_Impl.access$2500(this.database).size(), i = 0; i < size; ++i) {
                ProfanityDatabase_Impl.access$2900(this.database).get(i).onOpen(db);
                final int n = ProfanityDatabase_Impl$4.index + 7;
                ProfanityDatabase_Impl$4.counter = n % 128;
            }
        }
        final int n2 = ProfanityDatabase_Impl$4.index + 105;
        ProfanityDatabase_Impl$4.counter = n2 % 128;
    }

    @Override
    public final void onPreMigrate(final SupportSQLiteDatabase db) {
        final int n = ProfanityDatabase_Impl$4.index + 23;
        ProfanityDatabase_Impl$4.counter = n % 128;
        // Room's DBUtil removes the FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
        final int n2 = ProfanityDatabase_Impl$4.counter + 51;
        ProfanityDatabase_Impl$4.index = n2 % 128;
        if (n2 % 2 != 0) {
            ((ProfanityDatabase_Impl$4) null).hashCode();
        }
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Three expected columns; the first has primaryKeyPosition 1 and the others 0, so the
        // first column alone is the primary key, and all are NOT NULL with no default. The first
        // and third columns share the type string from slice 367..374.
        final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(3);
        hashMap.put(decodeString('\0', 3, 364).intern(), new TableInfo.Column(decodeString('\0', 3, 364).intern(), decodeString('\0', 7, 367).intern(), true, 1, null, 1));
        hashMap.put(decodeString('\uf13d', 4, 374).intern(), new TableInfo.Column(decodeString('\uf13d', 4, 374).intern(), decodeString('\u21fe', 4, 378).intern(), true, 0, null, 1));
        hashMap.put(decodeString('\0', 6, 382).intern(), new TableInfo.Column(decodeString('\0', 6, 382).intern(), decodeString('\0', 7, 367).intern(), true, 0, null, 1));
        // The expected table declares no foreign keys or indices, so any index present on disk
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> set = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> set2 = new HashSet<TableInfo.Index>(0);
        final TableInfo expected = new TableInfo(decodeString('\0', 9, 388).intern(), hashMap, set, set2);
        final String tableName = decodeString('\0', 9, 388).intern();
        // Each TableInfo.read call reads the on-disk schema again; the three parts are combined
        // into the existing description.
        final Map<String, TableInfo.Column> columns = TableInfo.read(db, tableName).columns;
        final Set<TableInfo.ForeignKey> foreignKeys = TableInfo.read(db, tableName).foreignKeys;
        final Set<TableInfo.Index> indices = TableInfo.read(db, tableName).indices;
        final TableInfo existing = new TableInfo(tableName, columns, foreignKeys, indices);
        // On mismatch the message is prefix, expected schema, separator, actual schema; Room
        // treats a false result as a schema failure and surfaces that message.
        if (!expected.equals(existing)) {
            final StringBuilder sb = new StringBuilder();
            sb.append(decodeString('\u92c5', 69, 397).intern());
            sb.append(expected);
            sb.append(decodeString('\0', 9, 466).intern());
            sb.append(existing);
            final String string = sb.toString();
            final RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, string);
            final int n = ProfanityDatabase_Impl$4.index + 51;
            ProfanityDatabase_Impl$4.counter = n % 128;
            if (n % 2 == 0) {
                final int n2 = 96 / 0;
            }
            return result;
        }
        // A match is reported as valid with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    // Decodes an obfuscated string constant from the shared table.
    private static String decodeString(final char c, final int n, final int n2) {
        final int n3 = ProfanityDatabase_Impl$4.counter + 55;
        ProfanityDatabase_Impl$4.index = n3 % 128;
        // n is the output length and n2 the start offset into decodeTable.
        final char[] array = new char[n];
        int i = 0;
        while (i < n) {
            final int n4 = ProfanityDatabase_Impl$4.counter + 41;
            ProfanityDatabase_Impl$4.index = n4 % 128;
            int n5;
            if (n4 % 2 == 0) {
                n5 = 1;
            }
            else {
                n5 = 0;
            }
            if (n5 != 0) {
                // Character i is decodeTable[n2 + i] XOR i·decodeSeed XOR c; the long result is
                // narrowed to char, keeping only its low 16 bits.
                array[i] = (char) (ProfanityDatabase_Impl$4.decodeTable[n2 + i] ^ i * ProfanityDatabase_Impl$4.decodeSeed ^ c);
                ++i;
            }
            else {
                array[i] = (char) (ProfanityDatabase_Impl$4.decodeTable[n2 % i] + i * ProfanityDatabase_Impl$4.decodeSeed - c);
                i += 46;
            }
        }
        return new String(array);
    }

    static {
        // Sets the table and seed that every decodeString call reads.
        ProfanityDatabase_Impl$4.decodeTable = new char[0];
        ProfanityDatabase_Impl$4.decodeSeed = -3532406535895012513L;
    }
}
