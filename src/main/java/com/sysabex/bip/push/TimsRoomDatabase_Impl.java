/*
 * Supplies the database plumbing for a table of push records. createOpenHelper wraps an anonymous
 * delegate in an OpenHelperCallback; the helper calls that delegate to create the schema, run a
 * pre-migration statement, record the opened database and check the stored table against an
 * expected layout. createInvalidationTracker watches a table by name, and getDao lazily builds one
 * shared TimDao_Impl. All SQL, names and messages are rebuilt at run time by the two static
 * decoders, and most methods also update the static counters.
 */
package com.sysabex.bip.push;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.DatabaseConfig;
import o.OpenHelper;
import o.OpenHelperCallback;
import o.Sqlite;
import o.TableInvalidationTracker;
import common.TableSchema;
import o.TimDao;
import o.TimDao_Impl;

public class TimsRoomDatabase_Impl extends TimsRoomDatabase {
    // Branch counters driving the opaque predicates below.
    private static int flowCounter = 0;
    private static int flowState = 1;
    // Key tables and offsets used by decodeString.
    private static byte[] keyBytes = {};
    private static int charBase = -661876777;
    private static short[] keyShorts = null;
    private static int lengthBase = 77;
    private static int indexBase = -1114116180;
    /**
     * Volatile so that the double-checked lock in getDao makes the built DAO visible to other
     * threads. It stays null until the first getDao call.
     */
    private volatile TimDao _timDao;

    /**
     * Stores the opened handle in the inherited _db field and returns it unchanged. onOpen calls
     * this before initDatabase, so the field is set first.
     */
    static Sqlite.Database setDatabase(TimsRoomDatabase_Impl impl, Sqlite.Database db) {
        int i = flowState + 75;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            impl._db = db;
            ((TimsRoomDatabase_Impl) null).superHashCode();
        } else {
            // In both branches db is stored in _db the same way.
            impl._db = db;
        }
        return db;
    }

    /**
     * Hands the opened database to the inherited internalInit. It is called from onOpen right
     * after setDatabase.
     */
    static void initDatabase(TimsRoomDatabase_Impl impl, Sqlite.Database db) {
        int i = flowState + 53;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            impl.internalInit(db);
            ((TimsRoomDatabase_Impl) null).superHashCode();
        } else {
            impl.internalInit(db);
        }
    }

    /**
     * Returns null, so onConfigure gets no create callbacks back, and only the counters change.
     */
    static List getCreateCallbacks() {
        int i = flowCounter + 73;
        flowState = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i1 = flowCounter + 49;
        flowState = i1 % 128;
        return null;
    }

    /**
     * Also returns null; onOpen calls it last, after the handle is stored and initialised.
     */
    static List getOpenCallbacks() {
        int i = flowCounter + 19;
        flowState = i % 128;
        int i1 = flowState + 11;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int quotient = 38 / 0;
        }
        return null;
    }

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfig config) {
        // Captured so the anonymous delegate can pass this instance to the static helpers from
        // onOpen.
        TimsRoomDatabase_Impl database = this;
        OpenHelperCallback callback = new OpenHelperCallback(config, new OpenHelperCallback.Delegate() {
            private static char[] encoded;
            private static long xorKey = 5741124839554846299L;
            private static int delegateCounter = 0;
            private static int delegateState = 1;

            static {
                // asCharBuffer reads two bytes per char, big-endian by default, so filling 625
                // chars needs 1250 bytes.
                char[] cArr = new char[625];
                ByteBuffer.wrap(""
                        .getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(cArr, 0, 625);
                encoded = cArr;
            }

            @Override
            public final void onCreate(Sqlite.Database db) {
                int i = delegateState + 25;
                delegateCounter = i % 128;
                db.execSQL(decode(157, '\0', 0).intern());
                db.execSQL(decode(64, '\0', 157).intern());
                db.execSQL(decode(88, '\u7599', 221).intern());
                db.execSQL(decode(106, '\0', 309).intern());
                int i2 = delegateState + 85;
                delegateCounter = i2 % 128;
                if (i2 % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
            }

            @Override
            public final void onPreMigrate(Sqlite.Database db) {
                int i = delegateState + 63;
                delegateCounter = i % 128;
                db.execSQL(decode(35, '\0', 415).intern());
                int i2 = delegateCounter + 75;
                delegateState = i2 % 128;
                if (i2 % 2 == 0) {
                    int quotient = 17 / 0;
                }
            }

            @Override
            public final void onConfigure() {
                int i = delegateCounter + 85;
                delegateState = i % 128;
                TimsRoomDatabase_Impl.getCreateCallbacks();
                int i2 = delegateCounter + 123;
                delegateState = i2 % 128;
                if (i2 % 2 == 0) {
                    int quotient = 53 / 0;
                }
            }

            @Override
            public final void onOpen(Sqlite.Database db) {
                int i = delegateState + 81;
                delegateCounter = i % 128;
                TimsRoomDatabase_Impl.setDatabase(database, db);
                TimsRoomDatabase_Impl.initDatabase(database, db);
                TimsRoomDatabase_Impl.getOpenCallbacks();
                int i2 = delegateCounter + 39;
                delegateState = i2 % 128;
            }

            @Override
            public final void validateSchema(Sqlite.Database db) {
                AbstractMap<String, TableSchema.Column> hashMap = new HashMap<>(5);
                // Only this column is given true and 1; the other four get false and 0. Three
                // columns share the type string at 453, and two share the one at 463.
                hashMap.put(decode(3, '\u5aa9', 450).intern(), new TableSchema.Column(decode(3, '\u5aa9', 450).intern(), decode(7, '\0', 453).intern(), true, 1));
                hashMap.put(decode(3, '\0', 460).intern(), new TableSchema.Column(decode(3, '\0', 460).intern(), decode(4, '\0', 463).intern(), false, 0));
                hashMap.put(decode(7, '\0', 467).intern(), new TableSchema.Column(decode(7, '\0', 467).intern(), decode(7, '\0', 453).intern(), false, 0));
                hashMap.put(decode(10, '\0', 474).intern(), new TableSchema.Column(decode(10, '\0', 474).intern(), decode(7, '\0', 453).intern(), false, 0));
                hashMap.put(decode(3, '\u6233', 484).intern(), new TableSchema.Column(decode(3, '\u6233', 484).intern(), decode(4, '\0', 463).intern(), false, 0));
                HashSet<TableSchema.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableSchema.Index> hashSet2 = new HashSet<>(1);
                // The index covers one column, whose name is the same window (460, length 3) as
                // the second column. The index and that column must change together.
                hashSet2.add(new TableSchema.Index(decode(22, '\0', 487).intern(), false, Arrays.asList(decode(3, '\0', 460).intern())));
                TableSchema expected = new TableSchema(decode(12, '\u5ca8', 509).intern(), hashMap, hashSet, hashSet2);
                String tableName = decode(12, '\u5ca8', 509).intern();
                Map<String, TableSchema.Column> existingColumns = TableSchema.readColumns(db, tableName);
                Set<TableSchema.ForeignKey> existingForeignKeys = TableSchema.readForeignKeys(db, tableName);
                Set<TableSchema.Index> existingIndices = TableSchema.readIndices(db, tableName);
                TableSchema existing = new TableSchema(tableName, existingColumns, existingForeignKeys, existingIndices);
                // The check relies on TableSchema.equals. On a mismatch, the exception message
                // joins two decoded pieces of text with both schemas.
                if (!expected.equals(existing)) {
                    String strIntern = decode(95, '\0', 521).intern();
                    String strIntern2 = decode(9, '\0', 616).intern();
                    throw new IllegalStateException(strIntern + expected + strIntern2 + existing);
                }
                int i = delegateCounter + 9;
                delegateState = i % 128;
            }

            // Decodes a string from the encoded table with a position-dependent XOR key.
            private static String decode(int length, char key, int offset) {
                // Precondition: offset+length must not exceed 625, or encoded is read out of
                // bounds. The call at 616 with length 9 ends exactly at 625.
                char[] cArr = new char[length];
                int i = delegateCounter + 95;
                delegateState = i % 128;
                int index = 0;
                while (index < length) {
                    int i2 = delegateCounter + 61;
                    delegateState = i2 % 128;
                    // Each char is key XOR (index*xorKey) XOR encoded[offset+index], narrowed to
                    // char, so only the low 16 bits of the long product count. At index 0 the
                    // product is zero, leaving key ^ encoded[offset].
                    cArr[index] = (char) (key ^ (index * xorKey) ^ encoded[index + offset]);
                    index++;
                }
                return new String(cArr);
            }
        }, decodeString(-78, (byte) 117, 661876878, 1114116180, (short) 0).intern(), decodeString(-78, (byte) 55, 661876832, 1114116212, (short) 0).intern());
        Context context = config.context;
        OpenHelper.Configuration.Builder builder = new OpenHelper.Configuration.Builder(context);
        builder.name = config.name;
        builder.callback = callback;
        OpenHelper.Configuration configuration = builder.build();
        OpenHelper helper = config.factory.create(configuration);
        int i = flowState + 43;
        flowCounter = i % 128;
        return helper;
    }

    @Override
    public final TableInvalidationTracker createInvalidationTracker() {
        // Same -78 offset, so this name's length also comes from the table. The index argument
        // 1114116244 plus indexBase gives table slot 64.
        TableInvalidationTracker tracker = new TableInvalidationTracker(this, decodeString(-78, (byte) 49, 661876889, 1114116244, (short) 0).intern());
        int i = flowCounter + 5;
        flowState = i % 128;
        if (i % 2 == 0) {
            int quotient = 52 / 0;
        }
        return tracker;
    }

    @Override
    public final TimDao getDao() {
        TimDao dao;
        if (this._timDao != null) {
            dao = this._timDao;
        } else {
            synchronized (this) {
                if (this._timDao == null) {
                    this._timDao = new TimDao_Impl(this);
                }
                dao = this._timDao;
            }
        }
        return dao;
    }

    // Decodes an obfuscated string from the byte or short key table.
    private static String decodeString(int lengthOffset, byte keyByte, int firstChar, int index, short keyShort) {
        StringBuilder sb = new StringBuilder();
        // When lengthOffset+lengthBase is -1, the length is read from the table instead. For
        // example, index 1114116180 plus indexBase -1114116180 reads slot 0, and 1114116212 reads
        // slot 32.
        int length = lengthOffset + lengthBase;
        boolean fromTable = length == -1;
        if (fromTable) {
            if (keyBytes != null) {
                // The byte cast wraps the sum into -128..127. A length of zero or less makes the
                // method return an empty string.
                length = (byte) (keyBytes[indexBase + index] + lengthBase);
            } else {
                length = (short) (keyShorts[indexBase + index] + lengthBase);
            }
        }
        if (length > 0) {
            int i = flowCounter + 93;
            flowState = i % 128;
            int position;
            int adjust;
            if (i % 2 != 0) {
                // Starting from table slot s = index+indexBase, this branch gives s+length-2, plus
                // 1 when the length came from the table. So the loop reads slots s+length-1 down
                // to s+1, skipping the length entry.
                position = index + length - 2 + indexBase;
                adjust = fromTable ? 1 : 0;
            } else {
                position = (index * length >>> 4) * indexBase;
                adjust = fromTable ? 1 : 0;
            }
            int tablePosition = position + adjust;
            // The first char comes straight from charBase plus firstChar; each later char is built
            // from the one before it.
            char c = (char) (charBase + firstChar);
            sb.append(c);
            for (int count = 1; count < length; count++) {
                int i2 = flowCounter + 47;
                flowState = i2 % 128;
                if (i2 % 2 == 0) {
                    int tableLength = ((Object[]) null).length;
                }
                if (keyBytes != null) {
                    int i3 = flowCounter + 79;
                    flowState = i3 % 128;
                    // Each later char adds (entry+keyShort, narrowed to byte, XOR keyByte) to the
                    // previous char, making a running sum. Every call site passes keyShort 0.
                    c = (char) (((byte) (keyBytes[tablePosition] + keyShort) ^ keyByte) + c);
                } else {
                    c = (char) (((short) (keyShorts[tablePosition] + keyShort) ^ keyByte) + c);
                }
                sb.append(c);
                // Moving backward through the table, so its entries are stored in reverse order of
                // output.
                tablePosition--;
            }
        }
        return sb.toString();
    }

    /**
     * Lets the static helpers call the superclass hashCode on an instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
