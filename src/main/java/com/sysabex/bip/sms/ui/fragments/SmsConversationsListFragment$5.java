package com.sysabex.bip.sms.ui.fragments;

import common.ConversationObserver;
import o.EventLogger;
import o.GridCipher;

final class SmsConversationsListFragment$5 extends ConversationObserver<Boolean> {
    private static char gridSize = '\u0002';
    private static char[] table = {};

    private SmsConversationsListFragment fragment;

    SmsConversationsListFragment$5(SmsConversationsListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        this.fragment.finishActionMode();
        this.fragment.adapter.notifyDataSetChanged();
        EventLogger.log(decodeDigraph((byte) 86, 3, new char[]{}).intern());
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        this.fragment.finishActionMode();
        this.fragment.adapter.notifyDataSetChanged();
        EventLogger.log(decodeDigraph((byte) 86, 3, new char[]{}).intern());
    }

    // Decodes an obfuscated string constant, two characters at a time.
    private static String decodeDigraph(byte shift, int length, char[] source) {
        char[] cells = table;
        char size = gridSize;
        char[] out = new char[length];
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = source[i];
                char second = source[i + 1];
                if (first == second) {
                    out[i] = (char) (first - shift);
                    out[i + 1] = (char) (second - shift);
                    continue;
                }
                int firstRow = GridCipher.rowOf(first, size);
                int firstColumn = GridCipher.columnOf(first, size);
                int secondRow = GridCipher.rowOf(second, size);
                int secondColumn = GridCipher.columnOf(second, size);
                if (firstColumn == secondColumn) {
                    int nextFirstRow = GridCipher.next(firstRow, size);
                    int nextSecondRow = GridCipher.next(secondRow, size);
                    out[i] = cells[GridCipher.indexAt(nextFirstRow, firstColumn, size)];
                    out[i + 1] = cells[GridCipher.indexAt(nextSecondRow, secondColumn, size)];
                } else if (firstRow == secondRow) {
                    int nextFirstColumn = GridCipher.next(firstColumn, size);
                    int nextSecondColumn = GridCipher.next(secondColumn, size);
                    out[i] = cells[GridCipher.indexAt(firstRow, nextFirstColumn, size)];
                    out[i + 1] = cells[GridCipher.indexAt(secondRow, nextSecondColumn, size)];
                } else {
                    out[i] = cells[GridCipher.indexAt(firstRow, secondColumn, size)];
                    out[i + 1] = cells[GridCipher.indexAt(secondRow, firstColumn, size)];
                }
            }
        }
        return new String(out);
    }
}
