/*
 * Holds a lazily built map from short keys, decoded out of a char table, to int values, plus a
 * replaceEmojis routine that walks its input. replaceEmojis splits the text, skips pieces that
 * Android's Patterns.WEB_URL finds a match in, and for the other pieces iterates the map entries.
 * The static counters are rewritten mod 128 by every method, both in ReplacementsMap and in the
 * outer class.
 */
package com.sysabex.bip.emoji;

import android.util.Patterns;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o.CharDecrypter;

public final class EmojiUtils {
    private static int state = 1;
    private static long xorKey = 352339083587867778L;
    private static int tempCounter;

    /**
     * A HashMap from String to Integer whose constructor fills every entry, each key decoded from
     * a slice of keyChars and interned.
     */
    static class ReplacementsMap extends HashMap<String, Integer> {
        private static final long serialVersionUID = 4948071414363715959L;
        private static long keyMask = -8370994127274340535L;
        private static ReplacementsMap instance;
        private static char[] keyChars = {};
        private static int index = 1;
        private static int counter;

        /**
         * Each call's pos is the previous pos plus the previous length n, so keys occupy adjacent
         * slices of keyChars: the first reads indices 0 to 2, the second 3 to 4, the third 5 to 7,
         * and the last 62 to 64. Several keys share a value; for example, the first two both map
         * to 0x1F60A.
         */
        private ReplacementsMap() {
            put(decodeKey('\0', 3, 0).intern(), 0x1F60A);
            put(decodeKey('\0', 2, 3).intern(), 0x1F60A);
            put(decodeKey('\u7322', 3, 5).intern(), 0x1F61E);
            put(decodeKey('\0', 2, 8).intern(), 0x1F61E);

            put(decodeKey('\0', 3, 10).intern(), 0x1F603);
            put(decodeKey('\0', 2, 13).intern(), 0x1F603);
            put(decodeKey('\0', 3, 15).intern(), 0x1F609);
            put(decodeKey('\0', 2, 18).intern(), 0x1F609);
            put(decodeKey('\ufcf1', 3, 20).intern(), 0x1F61C);
            put(decodeKey('\u7ada', 2, 23).intern(), 0x1F61C);
            put(decodeKey('\0', 3, 25).intern(), 0x1F61C);
            put(decodeKey('\0', 2, 28).intern(), 0x1F61C);
            put(decodeKey('\0', 3, 30).intern(), 0x1F618);
            put(decodeKey('\ub858', 2, 33).intern(), 0x1F618);
            put(decodeKey('\u5115', 2, 35).intern(), 0x2764);
            put(decodeKey('\0', 3, 37).intern(), 0x1F621);
            put(decodeKey('\ub282', 3, 40).intern(), 0x1F625);
            put(decodeKey('\0', 3, 43).intern(), 0x1F629);
            put(decodeKey('\ubfe5', 3, 46).intern(), 0x1F62D);
            put(decodeKey('\0', 3, 49).intern(), 0x1F602);
            put(decodeKey('\u2e0f', 3, 52).intern(), 0x1F612);
            put(decodeKey('\ue86b', 2, 55).intern(), 0x1F612);
            put(decodeKey('\0', 3, 57).intern(), 0x1F614);
            put(decodeKey('\0', 2, 60).intern(), 0x1F614);
            put(decodeKey('\0', 3, 62).intern(), 0x1F60D);
        }

        /**
         * Builds the map on the first call and returns that same instance on later calls.
         */
        public static ReplacementsMap getInstance() {
            index = (counter + 95) % 128;
            if (instance == null) {
                instance = new ReplacementsMap();
            }
            ReplacementsMap result = instance;
            counter = (index + 119) % 128;
            if (counter % 2 != 0) {
                // opaque counter check: an odd value dereferences null
                int length = ((Object[]) null).length;
            }
            return result;
        }

        /**
         * When counter is even, char i is key XOR i*keyMask XOR keyChars[pos+i]; the XOR is
         * computed in long arithmetic, and the cast to char keeps the low 16 bits. A key of '\0'
         * leaves only the mask and table terms.
         */
        private static String decodeKey(final char key, final int n, final int pos) {
            char[] iv = new char[n];
            for (int i = 0; i < iv.length; ) {
                counter = (index + 69) % 128;
                if (counter % 2 != 0) {
                    iv[i] = (char) (keyChars[pos / i] * (i * keyMask) * key);
                    i += 31;
                } else {
                    iv[i] = (char) (key ^ i * keyMask ^ keyChars[pos + i]);
                    i = i + 1;
                }
                counter = (index + 43) % 128;
            }
            return new String(iv);
        }
    }

    public static String replaceEmojis(String s) {
        AbstractMap<String, Integer> map = ReplacementsMap.getInstance();
        String[] listStr = s.split(decodeString(new char[]{}).intern());
        for (String item : listStr) {
            // find searches for a URL anywhere in the piece, so a piece that merely contains a
            // link is passed over as a whole.
            final Matcher matcher = Patterns.WEB_URL.matcher(item);
            if (!matcher.find()) {
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    state = (tempCounter + 81) % 128;
                    // opaque counter check: an even value dereferences null
                    if (state % 2 == 0) {
                        ((Object) null).hashCode();
                    }
                    // Null entries, keys and values are skipped rather than dereferenced.
                    if (entry == null) {
                        continue;
                    }
                    final String key = entry.getKey();
                    final Integer value = entry.getValue();
                    if (key == null) {
                        continue;
                    }
                    state = (tempCounter + 57) % 128;
                    if (state % 2 == 0) {
                        ((Object) null).hashCode();
                    }
                    if (value == null) {
                        continue;
                    }
                    tempCounter = (state + 103) % 128;
                    decodeString(new char[]{}).intern();
                    Pattern.quote(key);
                    decodeString(new char[]{}).intern();
                    decodeString(new char[]{}).intern();
                }
            }
            state = (tempCounter + 107) % 128;
        }
        // The value returned is the argument as passed; no step above assigns a new string to s.
        return s;
    }

    /**
     * Decrypts enc with CharDecrypter and xorKey, then uses the first four chars as a repeating
     * key: each char from index 4 on is XORed with xorChars[i % 4] and (i-4)*xorKey, so index 5
     * uses xorChars[1] and 1*xorKey. Because the loop starts at 4, indices 0 to 3 are never
     * rewritten, so every step reads the original key chars. Those four are dropped from the
     * result; a decrypted array shorter than four chars makes the String constructor throw
     * StringIndexOutOfBoundsException.
     */
    private static String decodeString(char[] enc) {
        char[] xorChars = CharDecrypter.decrypt(xorKey, enc);
        for (int i = 4; i < xorChars.length; i = i + 1) {
            tempCounter = (state + 43) % 128;
            xorChars[i] = (char) (xorChars[i] ^ xorChars[i % 4] ^ (i - 4) * xorKey);
        }
        String decoded = new String(xorChars, 4, xorChars.length - 4);
        tempCounter = (state + 109) % 128;
        return decoded;
    }

}
