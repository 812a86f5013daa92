/*
 * Handles a long-valued asynchronous result for one chat id. On a result it logs an analytics
 * event with the jid as its single parameter, builds a ChatRecord from decoded constants and the
 * jid, sends it through Analytics, and logs the value. On an error it only logs the throwable.
 * Every string comes from the static decode helper, which reads the shared static tables and also
 * steps the cycle and phase counters that the callbacks step.
 */
package com.sysabex.bip.ui.adapters.conversation;

import androidx.core.util.Pair;

import common.Analytics;
import com.sysabex.bip.utils.AnalyticsTracker;
import o.ChatRecord;
import common.Logger;
import common.LongCallback;

final class ConversationRecyclerAdapter$2 implements LongCallback {

    // Tables for the string decoder below
    private static short[] encodedShorts;
    // Counters stepped on each call; some branches depend on their parity
    private static int cycle = 0;
    private static int phase = 1;
    private static byte[] encodedBytes = {};
    private static int charBase = -1516443733;
    private static int lengthBase = 95;
    private static int indexBase = -931449954;

    private ConversationRecyclerAdapter adapter;
    /**
     * The chat id this callback reports on; it goes into both the analytics parameter and the
     * record's chatId.
     */
    private String jid;

    ConversationRecyclerAdapter$2(ConversationRecyclerAdapter adapter, String str) {
        this.adapter = adapter;
        jid = str;
    }

    @Override
    public final void onError(Throwable th) {
        // The throwable is handed to the logger unchanged and nothing else is reported on failure.
        int step = phase + 25;
        cycle = step % 128;
        Logger.log(decode((byte) 109, -96, 1516443800, (short) 0, 931450002).intern(),
                decode((byte) 108, -96, 1516443848, (short) 0, 931450077).intern(), th);
        int next = cycle + 23;
        phase = next % 128;
    }

    @Override
    public final void onResult(Long l) {
        AnalyticsTracker.logEvent(ConversationRecyclerAdapter.access$2900(adapter),
                decode((byte) -17, -96, 1516443816, (short) 0, 931449954).intern(),
                new Pair[]{Pair.create(decode((byte) -3, -96, 1516443800, (short) 0, 931449966).intern(), jid)});
        ChatRecord.Builder builder = new ChatRecord.Builder();
        String name = decode((byte) 88, -96, 1516443816, (short) 0, 931449977).intern();
        // Each builder field is null-checked and replaced by an empty string, so name, source and
        // chatId in the record are never null.
        if (name == null) {
            name = "";
            int step = phase + 5;
            cycle = step % 128;
        }
        builder.name = name;
        String source = decode((byte) -36, -96, 1516443818, (short) 0, 931449994).intern();
        if (source == null) {
            source = "";
        }
        builder.source = source;
        String chatId = jid;
        if (chatId == null) {
            int step = cycle + 113;
            phase = step % 128;
            chatId = "";
        }
        builder.chatId = chatId;
        // The builder's extra field is passed through as it stands, because this method never sets
        // it.
        Analytics.send(new ChatRecord(builder.name, builder.source, builder.chatId, builder.extra, (byte) 0));
        // String concatenation with the Long prints "null" if the result itself is null.
        Logger.log(decode((byte) 109, -96, 1516443800, (short) 0, 931450002).intern(),
                decode((byte) 73, -96, 1516443848, (short) 0, 931450029).intern() + l);
    }

    @Override
    public final void onComplete() {
        int step = cycle + 57;
        phase = step % 128;
        // Throws NullPointerException when the step is even
        if (step % 2 == 0) {
            ((ConversationRecyclerAdapter$2) null).superHashCode();
        }
    }

    @Override
    public final void onStart() {
        int step = phase + 63;
        cycle = step % 128;
        // Throws ArithmeticException when the step is odd
        if (step % 2 != 0) {
            int quotient = 70 / 0;
        }
    }

    // Decodes a string constant from the tables above
    private static String decode(byte key, int lengthOffset, int charOffset, short shift, int index) {
        // Builds the string one char at a time. The first char is charBase + charOffset. Each
        // later char adds the next table entry, plus shift and XORed with key, to the previous
        // char, walking the table backwards from the start position.
        StringBuilder builder = new StringBuilder();
        // With the offsets passed in this class, the length is 95 + (-96) = -1. That value means
        // the real length is stored in the table at indexBase + index, offset by lengthBase.
        int length = lengthBase + lengthOffset;
        boolean lookup = length == -1;
        if (lookup) {
            if (encodedBytes != null) {
                length = (byte) (encodedBytes[indexBase + index] + lengthBase);
            } else {
                length = (short) (encodedShorts[indexBase + index] + lengthBase);
            }
        }
        // A non-positive length returns an empty string without reading any character data.
        if (length <= 0) {
            return builder.toString();
        }
        int step = phase + 81;
        cycle = step % 128;
        int position;
        // The parity of the stepped counter picks between two formulas for the start position; in
        // the lookup case, position++ then skips past the length slot.
        if (step % 2 != 0) {
            position = index * length % 5 + indexBase;
        } else {
            position = index + length - 2 + indexBase;
        }
        if (lookup) {
            position++;
        }
        char current = (char) (charBase + charOffset);
        builder.append(current);
        cycle = (phase + 93) % 128;
        for (int count = 1; count < length; count++) {
            if (encodedBytes != null) {
                cycle = (phase + 53) % 128;
                current += (byte) (encodedBytes[position] + shift) ^ key;
            } else {
                current += (short) (encodedShorts[position] + shift) ^ key;
            }
            position--;
            builder.append(current);
            cycle = (phase + 79) % 128;
        }
        return builder.toString();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
