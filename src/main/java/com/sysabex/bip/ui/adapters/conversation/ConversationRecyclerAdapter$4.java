/*
 * Handles an integer-valued asynchronous result for one chat id. On a result it logs the number
 * and posts a RefreshEvent for the jid on the shared EventBus instance; on an error it only logs
 * the throwable. Log strings come from decodeChars, which decrypts a char array with the static
 * key, rewrites chars in place and drops a prefix. The helper shares the static cycle and phase
 * counters with the callbacks.
 */
package com.sysabex.bip.ui.adapters.conversation;

import o.CharCipher;
import o.EventBus;
import common.IntegerCallback;
import common.Logger;
import common.RefreshEvent;

final class ConversationRecyclerAdapter$4 implements IntegerCallback {
    // Counters stepped on each call; some branches depend on their parity
    private static int cycle = 0;
    private static int phase = 1;

    private ConversationRecyclerAdapter adapter;
    private String jid;

    private static long decodeKey = 8775997868430461770L;

    ConversationRecyclerAdapter$4(ConversationRecyclerAdapter adapter,String str) {
        this.adapter = adapter;
        jid = str;
    }

    @Override
    public final void onResult(final Integer num) {
        Logger.log(decodeChars(new char[]{}).intern(),
                decodeChars(new char[]{}).intern() + num);
        // The event carries only the jid, not the returned number.
        EventBus.getInstance().post(new RefreshEvent(jid));
        int step = cycle + 117;
        phase = step % 128;
    }

    @Override
    public final void onError(final Throwable th) {
        int step = cycle + 9;
        phase = step % 128;
        Logger.log(decodeChars(new char[]{}).intern(), decodeChars(new char[]{}).intern(), th);
        int next = phase + 117;
        cycle = next % 128;
    }

    @Override
    public final void onComplete() {
        int step = cycle + 111;
        phase = step % 128;
        // Throws ArithmeticException when the step is even
        if (step % 2 == 0) {
            int quotient = 12 / 0;
        }
    }

    @Override
    public final void onStart() {
        int step = phase + 99;
        cycle = step % 128;
    }

    // Decodes a string constant; the first four decoded chars are skipped
    private static String decodeChars(char[] chars) {
        int step = phase + 117;
        cycle = step % 128;
        char[] decoded = CharCipher.decrypt(decodeKey, chars);
        // The start index is 3 or 4, depending on counter parity. Each pass either rewrites one
        // char and moves on by one, or rewrites one and jumps ahead by 88, which usually ends the
        // loop.
        int i = step % 2 != 0 ? 3 : 4;
        while (i < decoded.length) {
            int turn = cycle + 1;
            phase = turn % 128;
            if (turn % 2 == 0) {
                decoded[i] = (char) ((decoded[i] & decoded[i * 3]) + (i - 4 ^ decodeKey));
                i += 88;
            } else {
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
                i++;
            }
        }
        // The first four decrypted chars are dropped, which requires the decrypted array to hold
        // at least four chars.
        return new String(decoded, 4, decoded.length - 4);
    }

}
