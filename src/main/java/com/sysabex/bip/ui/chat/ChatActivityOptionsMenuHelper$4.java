/*
 * Integer callback for the menu helper that, on a result, posts a RefreshEvent on the default
 * EventBus carrying a value taken from the helper and then logs the integer. On error it logs the
 * throwable. Each method steps the static counters counter and slot by fixed amounts modulo 128
 * and branches on parity. decryptString turns char arrays into text two chars at a time through
 * PairTransformer, using four static key chars, and advances the counters as well.
 */
package com.sysabex.bip.ui.chat;

import common.Logger;
import common.IntegerCallback;
import org.greenrobot.eventbus.EventBus;
import common.RefreshEvent;
import common.PairTransformer;

final class ChatActivityOptionsMenuHelper$4 implements IntegerCallback {
    // Counters advanced on every call; their parity selects the branch taken.
    private static int counter;
    private static int slot;
    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;
    private ChatActivityOptionsMenuHelper helper;
    
    static {
        ChatActivityOptionsMenuHelper$4.counter = 0;
        ChatActivityOptionsMenuHelper$4.slot = 1;
        // These four chars are passed unchanged to PairTransformer.transform for every pair.
        ChatActivityOptionsMenuHelper$4.key1 = '\udf4b';
        ChatActivityOptionsMenuHelper$4.key2 = '\u52cb';
        ChatActivityOptionsMenuHelper$4.key3 = '\u4ca3';
        ChatActivityOptionsMenuHelper$4.key4 = '\u36c8';
    }
    
    ChatActivityOptionsMenuHelper$4(final ChatActivityOptionsMenuHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public void onComplete() {
        final int n = ChatActivityOptionsMenuHelper$4.counter + 105;
        ChatActivityOptionsMenuHelper$4.slot = n % 128;
        final int parity = n % 2;
    }
    
    @Override
    public void onStart() {
        final int n = ChatActivityOptionsMenuHelper$4.slot + 71;
        ChatActivityOptionsMenuHelper$4.counter = n % 128;
        if (n % 2 != 0) {
            ((ChatActivityOptionsMenuHelper$4) null).superHashCode();
        }
    }
    
    @Override
    public void onResult(final Integer n) {
        // Posting comes first, so subscribers hear about the refresh before anything is logged.
        EventBus.getDefault().post(new RefreshEvent(ChatActivityOptionsMenuHelper.access$2900(this.helper)));
        Logger.debug(decryptString(new char[0]).intern(), decryptString(new char[0]).intern() + n);
        final int next = ChatActivityOptionsMenuHelper$4.counter + 67;
        ChatActivityOptionsMenuHelper$4.slot = next % 128;
        if (next % 2 == 0) {
            final int quotient = 57 / 0;
        }
    }
    
    @Override
    public void onError(final Throwable t) {
        // The step from slot writes counter, the reverse of onResult, which reads counter and
        // writes slot.
        final int n = ChatActivityOptionsMenuHelper$4.slot + 101;
        ChatActivityOptionsMenuHelper$4.counter = n % 128;
        Logger.error(decryptString(new char[0]).intern(), decryptString(new char[0]).intern(), t);
        if (n % 2 != 0) {
            final int length = ((Object[]) null).length;
        }
    }
    
    // Decodes an encoded string constant two chars at a time; the first decoded char holds the length.
    private static String decryptString(final char[] array) {
        // The pair buffer is 5 chars on the odd branch and 2 on the even one, but only indices 0
        // and 1 are used, so both branches yield the same output.
        final int n = ChatActivityOptionsMenuHelper$4.slot + 31;
        ChatActivityOptionsMenuHelper$4.counter = n % 128;
        final char[] result;
        final char[] pair;
        if (n % 2 != 0) {
            result = new char[array.length];
            pair = new char[5];
        }
        else {
            result = new char[array.length];
            pair = new char[2];
        }
        // The input length must be even, since each pass also reads array[i + 1].
        for (int i = 0; i < array.length; i += 2) {
            pair[0] = array[i];
            pair[1] = array[i + 1];
            // pair is read back after this call, so the code relies on transform writing its
            // output into the same array.
            PairTransformer.transform(pair, ChatActivityOptionsMenuHelper$4.key1, ChatActivityOptionsMenuHelper$4.key2, ChatActivityOptionsMenuHelper$4.key3, ChatActivityOptionsMenuHelper$4.key4);
            result[i] = pair[0];
            result[i + 1] = pair[1];
        }
        // result[0] is taken as a length: the string is the next result[0] chars from index 1.
        // Example: if the first char has value 4, the string is result[1] through result[4].
        final String s = new String(result, 1, result[0]);
        final int next = ChatActivityOptionsMenuHelper$4.counter + 3;
        ChatActivityOptionsMenuHelper$4.slot = next % 128;
        return s;
    }
    
    private int superHashCode() {
        return super.hashCode();
    }
}
