/*
 * Tells Room how to build, open and check version 1 of the SMS database owned by an
 * SmsDatabase_Impl. RoomOpenHelper calls createAllTables and onCreate for a new file, onOpen after
 * each open, validateMigration to compare the stored table with the expected one, and
 * dropAllTables when it rebuilds the tables. Every SQL statement, column name and error text is
 * built at run time by decode from the shared charTable rather than written as a literal. Each
 * method also advances the static flowIndex and flowPhase counters mod 128, and decode reads them
 * to pick its path.
 */
package com.sysabex.bip.sms.dboperations;

import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class SmsDatabaseOpenDelegate extends RoomOpenHelper.Delegate {

    // Counters driving the opaque branch checks below
    private static int flowIndex = 0;
    private static int flowPhase = 1;
    /**
     * decode multiplies this key by the character index and XORs it in; the cast to char keeps
     * only the low 16 bits of the result.
     */
    private static long xorKey = 1839984787930221905L;
    /**
     * Filled once with 573 chars, read as big-endian UTF-16 pairs; the slices that callers pass to
     * decode run back to back and end exactly at 564 + 9 = 573.
     */
    private static char[] charTable;

    /**
     * The database whose mDatabase field and invalidation tracker onOpen sets up.
     */
    private SmsDatabase_Impl database;

    static {
        try {
            char[] table = new char[573];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 573);
            charTable = table;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    SmsDatabaseOpenDelegate(SmsDatabase_Impl database) {
        // Passes schema version 1 to RoomOpenHelper.Delegate.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        int next = flowPhase + 85;
        flowIndex = next % 128;
        // The four statements run in this order and use adjacent slices: 0+106=106, 106+68=174,
        // 174+88=262, and 262+106 ends at 368, where dropAllTables' slice begins.
        db.execSQL(decode(106, '\0', 0).intern());
        db.execSQL(decode(68, '\uad9e', 106).intern());
        db.execSQL(decode(88, '\0', 174).intern());
        db.execSQL(decode(106, '\u5375', 262).intern());
        int next2 = flowPhase + 99;
        flowIndex = next2 % 128;
        if (next2 % 2 != 0) {
            // deliberately fails on this branch
            int failure = 20 / 0;
        }
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        int next = flowIndex + 61;
        flowPhase = next % 128;
        db.execSQL(decode(34, '\0', 368).intern());
        int next2 = flowIndex + 47;
        flowPhase = next2 % 128;
        if (next2 % 2 == 0) {
            ((SmsDatabaseOpenDelegate) null).superHashCode();
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        int next = flowIndex + 55;
        flowPhase = next % 128;
        // The result is discarded, and the shown getCreateCallbacks returns null, so no create
        // callbacks run here.
        SmsDatabase_Impl.getCreateCallbacks();
        int next2 = flowIndex + 25;
        flowPhase = next2 % 128;
        if (next2 % 2 == 0) {
            // deliberately fails on this branch
            int failure = 74 / 0;
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        int next = flowIndex + 121;
        flowPhase = next % 128;
        // mDatabase must be set before the tracker is initialised, because both helpers work on
        // this same connection.
        SmsDatabase_Impl.setDatabase(database, db);
        SmsDatabase_Impl.initInvalidationTracker(database, db);
        SmsDatabase_Impl.getOpenCallbacks();
        int next2 = flowPhase + 101;
        flowIndex = next2 % 128;
    }

    @Override
    protected final void validateMigration(SupportSQLiteDatabase db) {
        // Expected schema: the first column is NOT NULL and is primary-key position 1, the second
        // is nullable, and a non-unique index covers the second column; there are no foreign keys.
        AbstractMap<String, TableInfo.Column> columns = new HashMap<>(2);
        columns.put(decode(3, '\0', 402).intern(),
                new TableInfo.Column(decode(3, '\0', 402).intern(), decode(7, '\ucff2', 405).intern(), true, 1));
        columns.put(decode(6, '\u7128', 412).intern(),
                new TableInfo.Column(decode(6, '\u7128', 412).intern(), decode(4, '\0', 418).intern(), false, 0));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(1);
        indices.add(new TableInfo.Index(decode(24, '\0', 422).intern(), false,
                Arrays.asList(new String[]{decode(6, '\u7128', 412).intern()})));
        TableInfo expected = new TableInfo(decode(11, '\u539b', 446).intern(), columns, foreignKeys, indices);
        String tableName = decode(11, '\u539b', 446).intern();
        // The table is read under the same decoded name as the expected table, so that the names
        // match and any difference comes from the columns, foreign keys or indices.
        Map<String, TableInfo.Column> existingColumns = TableInfo.read(db, tableName).columns;
        Set<TableInfo.ForeignKey> existingForeignKeys = TableInfo.read(db, tableName).foreignKeys;
        Set<TableInfo.Index> existingIndices = TableInfo.read(db, tableName).indices;
        TableInfo existing = new TableInfo(tableName, existingColumns, existingForeignKeys, existingIndices);
        // TableInfo.equals compares the name, columns, foreign keys and indices, and any mismatch
        // stops the open with an IllegalStateException.
        if (!expected.equals(existing)) {
            throw new IllegalStateException(new StringBuilder().append(decode(107, '\0', 457).intern()).append(expected)
                    .append(decode(9, '\0', 564).intern()).append(existing).toString());
        }
        int next = flowIndex + 65;
        flowPhase = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Reads the characters from the shared table, masked with the key and the given mask
    private static String decode(int length, char mask, int offset) {
        int next = flowIndex + 101;
        flowPhase = next % 128;
        char[] chars = new char[length];
        // If the counter sum is even, decoding starts at index 1, and chars[0] keeps its default
        // value of zero.
        int i = next % 2 == 0 ? 1 : 0;
        while (i < length) {
            int step = flowPhase + 51;
            flowIndex = step % 128;
            if (step % 2 != 0) {
                chars[i] = (char) (int) ((charTable[offset << i] | (i | xorKey)) ^ mask);
                i += 3;
            } else {
                // Usual step: charTable[offset + i] ^ (i * xorKey) ^ mask, cut to 16 bits; for i =
                // 0 the key drops out, leaving charTable[offset] ^ mask.
                chars[i] = (char) (int) (charTable[offset + i] ^ i * xorKey ^ mask);
                i++;
            }
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the static initializer rethrow any Throwable, checked ones
        // included, without declaring it. The RuntimeException return type only lets callers write
        // "throw".
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
