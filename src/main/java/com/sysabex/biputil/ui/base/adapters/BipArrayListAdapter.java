package com.sysabex.biputil.ui.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import o.BipViewHolder;
import o.CharCipher;
import o.Preconditions;

public final class BipArrayListAdapter extends BipListAdapter {
    private static int flowStateA = 1;
    private static int flowStateB;
    private static char cipherKey = '\u0005';
    private static char[] cipherAlphabet = {};
    private int layoutResId;
    private List<String> items;

    @Override
    public final BipViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        Preconditions.checkNotNull(inflater, decodeString2(14, (byte) 55, new char[]{}).intern());
        View e = inflater.inflate(layoutResId, viewGroup, false);
        Preconditions.checkNotNullNamed(e, decodeString2(47, (byte) 11, new char[]{}).intern());
        BipViewHolder holder = new ArrayItemViewHolder(e);
        int state = flowStateA + 119;
        flowStateB = state % 128;
        if (state % 2 == 0) {
            return holder;
        }
        // always throws ArithmeticException
        int unused = 83 / 0;
        return holder;
    }

    @Override
    public final void onBindViewHolder(BipViewHolder bipViewHolder, int i) {
        int state = flowStateB + 27;
        flowStateA = state % 128;
        ArrayItemViewHolder arrayItemViewHolder = (ArrayItemViewHolder) bipViewHolder;
        Preconditions.checkNotNull(arrayItemViewHolder,
                decodeString2(10, (byte) 57, new char[]{}).intern());
        if (arrayItemViewHolder.itemView instanceof TextView) {
            String str = items.get(i);
            ((TextView) arrayItemViewHolder.itemView).setText(str);
            ((TextView) arrayItemViewHolder.itemView).setContentDescription(str);
        }
        state = flowStateB + 27;
        flowStateA = state % 128;
    }

    @Override
    public final int getCount() {
        int state = flowStateB + 49;
        flowStateA = state % 128;
        int size = items.size();
        state = flowStateA + 125;
        flowStateB = state % 128;
        if (state % 2 != 0) {
            // always throws ArithmeticException
            int unused = 10 / 0;
        }
        return size;
    }

    @Override
    public final long getItemId(int i) {
        int state = flowStateA + 73;
        flowStateB = state % 128;
        state = flowStateB + 103;
        flowStateA = state % 128;
        return (long) i;
    }

    @Override
    public final Object getItem(int i) {
        int state = flowStateB + 49;
        flowStateA = state % 128;
        String item = items.get(i);
        state = flowStateB + 57;
        flowStateA = state % 128;
        return item;
    }

    public BipArrayListAdapter(Context context, int layoutResId, List<String> items) {
        super(context);
        this.layoutResId = layoutResId;
        this.items = items;
    }

    // Decodes a string stored as character pairs in a substitution grid.
    private static String decodeString2(int length, byte offset, char[] source) {
        int state = flowStateA + 107;
        flowStateB = state % 128;
        boolean oddState = state % 2 != 0;
        char[] alphabet = cipherAlphabet;
        char key = cipherKey;
        char[] decoded = new char[length];
        boolean stripLast = oddState ? length + 4 != 0 : length % 2 != 0;
        if (stripLast) {
            // the trailing unpaired character is only shifted
            length--;
            decoded[length] = (char) (source[length] - offset);
            state = flowStateB + 67;
            flowStateA = state % 128;
        }
        if (length > 1) {
            state = flowStateA + 33;
            flowStateB = state % 128;
            int start = state % 2 != 0 ? 1 : 0;
            for (int first = start; first < length; first += 2) {
                char c = source[first];
                int second = first + 1;
                char c1 = source[second];
                if (c == c1) {
                    decoded[first] = (char) (c - offset);
                    decoded[second] = (char) (c1 - offset);
                    state = flowStateA + 13;
                    flowStateB = state % 128;
                } else {
                    int column1 = CharCipher.columnOf(c, key);
                    int row1 = CharCipher.rowOf(c, key);
                    int column2 = CharCipher.columnOf(c1, key);
                    int row2 = CharCipher.rowOf(c1, key);
                    if (row1 == row2) {
                        int shiftedColumn1 = CharCipher.shift(column1, key);
                        int shiftedColumn2 = CharCipher.shift(column2, key);
                        int index1 = CharCipher.cellIndex(shiftedColumn1, row1, key);
                        int index2 = CharCipher.cellIndex(shiftedColumn2, row2, key);
                        decoded[first] = alphabet[index1];
                        decoded[second] = alphabet[index2];
                    } else if (column1 == column2) {
                        int shiftedRow1 = CharCipher.shift(row1, key);
                        int shiftedRow2 = CharCipher.shift(row2, key);
                        int index1 = CharCipher.cellIndex(column1, shiftedRow1, key);
                        int index2 = CharCipher.cellIndex(column2, shiftedRow2, key);
                        decoded[first] = alphabet[index1];
                        decoded[second] = alphabet[index2];
                    } else {
                        int index1 = CharCipher.cellIndex(column1, row2, key);
                        int index2 = CharCipher.cellIndex(column2, row1, key);
                        decoded[first] = alphabet[index1];
                        decoded[second] = alphabet[index2];
                    }
                }
            }
        }
        return new String(decoded);
    }

    public static final class ArrayItemViewHolder extends BipViewHolder {
        private static short[] cipherShorts;
        private static int seedA = 124;
        private static int flowStateC;
        private static int flowStateD = 1;
        private static byte[] cipherBytes = {};
        private static int cipherMulA = 1296292506;
        private static int charBase = 1445261243;

        public ArrayItemViewHolder(View view) {
            super(view);
            Preconditions.checkNotNull(view,
                    decodeLabel((short) -56, -1296292506, (byte) 0, -1445261138, -125).intern());
        }

        // Decodes a string from a table of character deltas, read backwards.
        private static String decodeLabel(short shift, int offset, byte mask, int firstChar, int lengthSeed) {
            StringBuilder builder = new StringBuilder();
            int length = lengthSeed + seedA;
            boolean fromTable = length == -1;
            if (fromTable) {
                int state = flowStateC + 117;
                flowStateD = state % 128;
                if (cipherBytes == null) {
                    length = (short) (cipherShorts[cipherMulA + offset] + seedA);
                } else {
                    state = flowStateC + 19;
                    flowStateD = state % 128;
                    length = (byte) (cipherBytes[cipherMulA + offset] + seedA);
                }
            }
            if (length > 0) {
                int state = flowStateC + 59;
                flowStateD = state % 128;
                int index = state % 2 != 0
                        ? offset + length - 2 + cipherMulA
                        : (offset << length >>> 2) * cipherMulA;
                if (fromTable) {
                    state = flowStateD + 77;
                    flowStateC = state % 128;
                    index++;
                }
                char c = (char) (firstChar + charBase);
                builder.append(c);
                for (int n = 1; n < length; n++) {
                    short delta;
                    if (cipherBytes != null) {
                        delta = (byte) (cipherBytes[index] + shift);
                    } else {
                        delta = (short) (cipherShorts[index] + shift);
                    }
                    index--;
                    c += delta ^ mask;
                    builder.append(c);
                }
            }
            return builder.toString();
        }
    }
}
