package com.sysabex.bip.sms.dboperations;

import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import o.COn;
import o.coN;
import o.u225;

final class SmsDatabaseOpenDelegate extends COn.if_ {

    // Counters driving the opaque branch checks below
    private static int flowIndex = 0;
    private static int flowPhase = 1;
    private static long xorKey = 1839984787930221905L;
    private static char[] charTable;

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
        super();
        this.database = database;
    }

    @Override
    public final void ॱ(u225.u1c3 db) {
        int next = flowPhase + 85;
        flowIndex = next % 128;
        db.ˊ(decode(106, '\0', 0).intern());
        db.ˊ(decode(68, '\uad9e', 106).intern());
        db.ˊ(decode(88, '\0', 174).intern());
        db.ˊ(decode(106, '\u5375', 262).intern());
        int next2 = flowPhase + 99;
        flowIndex = next2 % 128;
        if (next2 % 2 != 0) {
            // deliberately fails on this branch
            int failure = 20 / 0;
        }
    }

    @Override
    public final void ˏ(u225.u1c3 db) {
        int next = flowIndex + 61;
        flowPhase = next % 128;
        db.ˊ(decode(34, '\0', 368).intern());
        int next2 = flowIndex + 47;
        flowPhase = next2 % 128;
        if (next2 % 2 == 0) {
            ((SmsDatabaseOpenDelegate) null).superHashCode();
        }
    }

    @Override
    public final void ˎ() {
        int next = flowIndex + 55;
        flowPhase = next % 128;
        SmsDatabase_Impl.getCreateCallbacks();
        int next2 = flowIndex + 25;
        flowPhase = next2 % 128;
        if (next2 % 2 == 0) {
            // deliberately fails on this branch
            int failure = 74 / 0;
        }
    }

    @Override
    public final void ˎ(u225.u1c3 db) {
        int next = flowIndex + 121;
        flowPhase = next % 128;
        SmsDatabase_Impl.setDatabase(database, db);
        SmsDatabase_Impl.initInvalidationTracker(database, db);
        SmsDatabase_Impl.getOpenCallbacks();
        int next2 = flowPhase + 101;
        flowIndex = next2 % 128;
    }

    @Override
    public final void ˊ(u225.u1c3 db) {
        AbstractMap<String, coN.u269> columns = new HashMap<>(2);
        columns.put(decode(3, '\0', 402).intern(),
                new coN.u269(decode(3, '\0', 402).intern(), decode(7, '\ucff2', 405).intern(), true, 1));
        columns.put(decode(6, '\u7128', 412).intern(),
                new coN.u269(decode(6, '\u7128', 412).intern(), decode(4, '\0', 418).intern(), false, 0));
        HashSet<coN.if_> foreignKeys = new HashSet<>(0);
        HashSet<coN.u131> indices = new HashSet<>(1);
        indices.add(new coN.u131(decode(24, '\0', 422).intern(), false,
                Arrays.asList(new String[]{decode(6, '\u7128', 412).intern()})));
        coN expected = new coN(decode(11, '\u539b', 446).intern(), columns, foreignKeys, indices);
        String tableName = decode(11, '\u539b', 446).intern();
        Map<String, coN.u269> existingColumns = coN.ˋ(db, tableName);
        Set<coN.if_> existingForeignKeys = coN.ॱ(db, tableName);
        Set<coN.u131> existingIndices = coN.ˎ(db, tableName);
        coN existing = new coN(tableName, existingColumns, existingForeignKeys, existingIndices);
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
        int i = next % 2 == 0 ? 1 : 0;
        while (i < length) {
            int step = flowPhase + 51;
            flowIndex = step % 128;
            if (step % 2 != 0) {
                chars[i] = (char) (int) ((charTable[offset << i] | (i | xorKey)) ^ mask);
                i += 3;
            } else {
                chars[i] = (char) (int) (charTable[offset + i] ^ i * xorKey ^ mask);
                i++;
            }
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
