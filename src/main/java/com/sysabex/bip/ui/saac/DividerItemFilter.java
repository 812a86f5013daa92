package com.sysabex.bip.ui.saac;

import androidx.recyclerview.widget.RecyclerView;

import o.DividerDecoration;
import o.Preconditions;

final class DividerItemFilter implements DividerDecoration.DividerFilter {
    private static char[] encodedChars;
    public static final DividerItemFilter INSTANCE;

    static {
        initDecoderTable();
        INSTANCE = new DividerItemFilter();
    }

    DividerItemFilter() {
    }

    @Override
    public final boolean isDividerViewType(int index, RecyclerView recyclerView) {
        Preconditions.checkExpressionValueIsNotNull(recyclerView, decode(new byte[]{}, true, new int[]{}).intern());
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (adapter.getItemViewType(index) == 5) {
                return true;
            }
        }
        return false;
    }

    // Decodes a string from the character table: optional bit expansion, rotation, reversal and shift.
    private static String decode(byte[] bits, boolean reverse, int[] params) {
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(encodedChars, start, chars, 0, length);
        if (bits != null) {
            char[] expanded = new char[length];
            char previous = '\0';
            for (int index = 0; index < length; index++) {
                if (bits[index] == 1) {
                    expanded[index] = (char) ((chars[index] << 1) + 1 - previous);
                } else {
                    expanded[index] = (char) ((chars[index] << 1) - previous);
                }
                previous = expanded[index];
            }
            chars = expanded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = chars[length - index - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int index = 0; index < length; index++) {
                chars[index] -= params[2];
            }
        }
        return new String(chars);
    }

    static void initDecoderTable() {
        encodedChars = new char[]{};
    }
}
