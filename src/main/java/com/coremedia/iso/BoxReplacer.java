/*
 * Replaces boxes inside an existing MP4/ISO file in place. replace first parses the file, resolves
 * each map key as a path to a box, and records both the replacement box and the found box's byte
 * offset under the canonical path of that box. It then closes the parsed file and reopens the same
 * file read-write. Each replacement is serialized directly at its recorded offset. The static
 * fields are shared counters and decode inputs: initTables must fill charTable and charKey before
 * decodeString runs, and decodeString supplies the mode string for the first file handle.
 */
package com.coremedia.iso;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.coremedia.iso.boxes.Box;
import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.util.Path;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cipher.CipherMath;

public class BoxReplacer {
    /**
     * Counters shared by every method here. Each is only ever assigned a sum modulo 128, so with
     * stateCounter starting at 1 both stay in 0..127. Their parity selects branches in the static
     * block, replace and decodeString.
     */
    private static int stateCounter = 1;
    private static int stateIndex;
    /**
     * Lookup table indexed by decodeString. It is set together with charKey by initTables.
     */
    private static char[] charTable;
    private static char charKey;

    static {
        // This must run first: decodeString reads charTable and charKey, which stay null and zero
        // until initTables fills them.
        initTables();
        // With stateCounter at its initial 1, i is 82, so stateIndex becomes 82 and, since i is
        // even, the block below is skipped.
        int i = stateCounter + 81;
        stateIndex = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            try {
                Object[] absent = null;
                int length = absent.length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public static void replace(Map<String, Box> box2Replace, File file) throws IOException {
        // The parsed tree is read through the channel of a RandomAccessFile whose mode string is
        // produced by decodeString. This handle is used only to locate boxes and their offsets.
        BasicContainer isoFile = new IsoFile(new FileDataSourceImpl(new RandomAccessFile(file, decodeString(new char[]{'~'}, -MotionEvent.axisFromString(""), (byte) (12 - TextUtils.indexOf("", "", 0, 0))).intern()).getChannel()));
        Map replacements = new HashMap();
        Map offsets = new HashMap();
        try {
        for (Map.Entry<String, Box> entry : box2Replace.entrySet()) {
            Box path = Path.getPath(isoFile, entry.getKey());
            // Entries are keyed by the path recomputed from the found box. Two input keys that
            // resolve to the same box therefore collapse into one entry, and the value iterated
            // later wins.
            replacements.put(Path.createPath(path), (Box) entry.getValue());
            // The offset is captured while the parsed tree is still open; it is the position where
            // the replacement bytes will be written later.
            offsets.put(Path.createPath(path), path.getOffset());
            int i = stateCounter + 21;
            stateIndex = i % 128;
        }
        } finally {
            // Closing in finally releases the read handle even when a path lookup throws, and it
            // happens before the file is reopened for writing.
            isoFile.close();
        }
        // A second, independent handle opened read-write; the writes below go through its channel.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        FileChannel channel = randomAccessFile.getChannel();
        try {
        Iterator it = replacements.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Box box = (Box) replacements.get(key);
            // Writing starts at the old box's offset, so a longer replacement overwrites the bytes
            // that follow it, and a shorter one leaves the tail of the old box in place.
            channel.position(((Long) offsets.get(key)).longValue());
            box.getBox(channel);
        }
        int i = stateIndex + 45;
        stateCounter = i % 128;
        if ((i % 2 == 0 ? 58 : 19) != 19) {
            channel.close();
            // always throws NullPointerException
            Object[] absent = null;
            absent.hashCode();
        }
        } finally {
            channel.close();
        }
    }

    /**
     * Decodes encoded into a char array of the given length, using charTable and charKey. An odd
     * trailing character may first be shifted by offset on its own. After that, characters are
     * handled two at a time: identical pairs are shifted, and other pairs are mapped through
     * CipherMath row and column lookups into table.
     */
    private static String decodeString(char[] encoded, int length, byte offset) {
        int i = stateCounter + 3;
        stateIndex = i % 128;
        char[] table;
        char key;
        char[] decoded;
        lastChar:
        {
            if (i % 2 != 0) {
                table = charTable;
                key = charKey;
                decoded = new char[length];
                if (length % 4 == 0) {
                    break lastChar;
                }
            } else {
                table = charTable;
                key = charKey;
                decoded = new char[length];
                if (length % 2 == 0) {
                    break lastChar;
                }
            }
            // an odd trailing character is decoded on its own
            int j = stateCounter + 13;
            stateIndex = j % 128;
            if (j % 2 != 0) {
                length += 78;
                decoded[length] = (char) (encoded[length] % offset);
            } else {
                // Decrementing first both indexes the last character and removes it from the count
                // that the pair loop uses.
                length--;
                decoded[length] = (char) (encoded[length] - offset);
            }
        }
        // A length of 0 or 1 skips the pair loop, leaving only what was already written to
        // decoded.
        if (length > 1) {
            int j = stateCounter + 39;
            stateIndex = j % 128;
            int pos = 0;
            // characters are decoded in pairs
            while (pos < length) {
                int k = stateIndex + 75;
                stateCounter = k % 128;
                char first = encoded[pos];
                int next = pos + 1;
                char second = encoded[next];
                // Identical characters are not looked up in the table; each is simply reduced by
                // offset.
                if (first != second) {
                    int firstRow = CipherMath.rowOf(first, key);
                    int firstColumn = CipherMath.columnOf(first, key);
                    int secondRow = CipherMath.rowOf(second, key);
                    int secondColumn = CipherMath.columnOf(second, key);
                    // When both characters share a column, each row is shifted and the column is
                    // kept.
                    if (firstColumn == secondColumn) {
                        int shiftedFirst = CipherMath.shift(firstRow, key);
                        int shiftedSecond = CipherMath.shift(secondRow, key);
                        decoded[pos] = table[CipherMath.indexAt(shiftedFirst, firstColumn, key)];
                        decoded[next] = table[CipherMath.indexAt(shiftedSecond, secondColumn, key)];
                    } else if (firstRow == secondRow) {
                        int m = stateCounter + 105;
                        stateIndex = m % 128;
                        int shiftedFirst = CipherMath.shift(firstColumn, key);
                        int shiftedSecond = CipherMath.shift(secondColumn, key);
                        decoded[pos] = table[CipherMath.indexAt(firstRow, shiftedFirst, key)];
                        decoded[next] = table[CipherMath.indexAt(secondRow, shiftedSecond, key)];
                        m = stateCounter + 83;
                        stateIndex = m % 128;
                    } else {
                        // Otherwise each character takes its own row and the other character's
                        // column.
                        decoded[pos] = table[CipherMath.indexAt(firstRow, secondColumn, key)];
                        decoded[next] = table[CipherMath.indexAt(secondRow, firstColumn, key)];
                    }
                } else {
                    decoded[pos] = (char) (first - offset);
                    decoded[next] = (char) (second - offset);
                }
                pos += 2;
                k = stateCounter + 49;
                stateIndex = k % 128;
            }
        }
        return new String(decoded);
    }


    /**
     * Sets the single-entry table and the key that decodeString reads.
     */
    static void initTables() {
        charTable = new char[]{'r'};
        charKey = (char) 1;
    }

}
