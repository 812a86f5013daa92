/*
 * Long-valued callback for the menu helper that logs the received value on success and the
 * throwable on failure, each with a tag and message built by decryptString. Each callback steps
 * the shared static counters sequence and slot by a fixed amount modulo 128. The branch a call
 * takes therefore depends on how many calls came before, across all instances. decryptString reads
 * and writes the same counters, so its branch choice follows that call history too.
 */
package com.sysabex.bip.ui.chat;

import common.Logger;
import common.LongCallback;

final class ChatActivityOptionsMenuHelper$2 implements LongCallback {
    // Counters advanced on every call; their parity selects the branch taken.
    private static int sequence;
    private static int slot;
    private static long key;
    private ChatActivityOptionsMenuHelper helper;
    
    static {
        ChatActivityOptionsMenuHelper$2.sequence = 0;
        ChatActivityOptionsMenuHelper$2.slot = 1;
        // key is XORed into every output char, and only its low 16 bits survive the cast to char.
        ChatActivityOptionsMenuHelper$2.key = -5959505491253841915L;
    }
    
    ChatActivityOptionsMenuHelper$2(final ChatActivityOptionsMenuHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public void onStart() {
        int n;
        try {
            n = ChatActivityOptionsMenuHelper$2.slot;
        }
        catch (Exception ex) {
            throw ex;
        }
        // Example: with slot at its initial 1, next is 66, so sequence becomes 66 and the parity
        // test sees an even value.
        final int next = n + 65;
        try {
            ChatActivityOptionsMenuHelper$2.sequence = next % 128;
        }
        catch (Exception ex) {
            throw ex;
        }
        if (next % 2 != 0) {
            final int length = ((Object[]) null).length;
        }
    }
    
    @Override
    public void onComplete() {
        try {
            final int n = ChatActivityOptionsMenuHelper$2.slot + 39;
            ChatActivityOptionsMenuHelper$2.sequence = n % 128;
            final int parity = n % 2;
        }
        catch (Exception ex) {
            throw ex;
        }
    }
    
    @Override
    public void onResult(final Long n) {
        // The message is the decoded text with the Long appended by string concatenation, so a
        // null value prints as null.
        Logger.debug(decryptString(new char[0]).intern(), decryptString(new char[0]).intern() + n);
        final int next = ChatActivityOptionsMenuHelper$2.sequence + 85;
        ChatActivityOptionsMenuHelper$2.slot = next % 128;
        if (next % 2 == 0) {
            ((ChatActivityOptionsMenuHelper$2) null).superHashCode();
        }
    }
    
    // Decodes an encoded string constant.
    private static String decryptString(final char[] array) {
        // The counter parity picks the seed char c, array[1] when even and array[0] otherwise; the
        // odd branch sizes the output one shorter because the loop starts at index 1.
        final int n = ChatActivityOptionsMenuHelper$2.sequence + 27;
        ChatActivityOptionsMenuHelper$2.slot = n % 128;
        final char c;
        final char[] result;
        if (n % 2 == 0) {
            c = array[1];
            result = new char[array.length >>> 0];
        }
        else {
            c = array[0];
            result = new char[array.length - 1];
        }
        for (int i = 1; i < array.length; ++i) {
            // Example: for i = 2 and c = 3 the index mask is 6, so result[1] becomes array[2] ^ 6
            // ^ key, cut to 16 bits.
            result[i - 1] = (char)(array[i] ^ i * c ^ ChatActivityOptionsMenuHelper$2.key);
            // sequence is recomputed from slot on each pass, so once the loop has run it equals
            // (slot + 117) % 128 whatever the input length.
            ChatActivityOptionsMenuHelper$2.sequence = (ChatActivityOptionsMenuHelper$2.slot + 117) % 128;
        }
        return new String(result);
    }
    
    @Override
    public void onError(final Throwable t) {
        int n = ChatActivityOptionsMenuHelper$2.sequence + 7;
        ChatActivityOptionsMenuHelper$2.slot = n % 128;
        Logger.error(decryptString(new char[0]).intern(), decryptString(new char[0]).intern(), t);
        if (n % 2 == 0) {
            final int quotient = 95 / 0;
        }
        // This second step makes onError advance both sequence and slot.
        n = ChatActivityOptionsMenuHelper$2.slot + 39;
        ChatActivityOptionsMenuHelper$2.sequence = n % 128;
        if (n % 2 != 0) {
            final int length = ((Object[]) null).length;
        }
    }
    
    private int superHashCode() {
        return super.hashCode();
    }
}
