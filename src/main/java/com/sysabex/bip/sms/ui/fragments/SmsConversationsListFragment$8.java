/*
 * Watches for changes under ConversationsProvider.CONTENT_URI, where the fragment registers it for
 * the lifetime of its view. Each change only logs an event and does not reload the list.
 */
package com.sysabex.bip.sms.ui.fragments;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import o.EventLogger;

final class SmsConversationsListFragment$8 extends ContentObserver {
    private static long key = -7095444018133399422L;
    private static char[] table = {'\u718d', '\u7911', '\u6089'};

    private SmsConversationsListFragment fragment;

    SmsConversationsListFragment$8(SmsConversationsListFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        EventLogger.log(decodeXor(3, '\u71fe', 0).intern());
    }

    // Decodes an obfuscated string constant.
    private static String decodeXor(int length, char seed, int offset) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is the table entry XOR i times key XOR seed, truncated to 16 bits.
            out[i] = (char) (table[offset + i] ^ i * key ^ seed);
        }
        return new String(out);
    }
}
