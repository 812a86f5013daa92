/*
 * Base list adapter that builds each row through a view holder supplied by a subclass. getView
 * either reuses the holder kept in a recycled row's tag or asks createViewHolder for a new one and
 * stores it in that holder's itemView tag. Either way it then calls onBindViewHolder and returns
 * the holder's itemView. The texts passed to the checks and the exception are produced at run time
 * by the private decodeString helper, which reads the static key and table.
 */
package com.sysabex.biputil.ui.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import kotlin.TypeCastException;

import o.BipViewHolder;
import o.CharCipher;
import o.Preconditions;

@SuppressWarnings("WeakerAccess")
public abstract class BipListAdapter<T extends BipViewHolder> extends BaseAdapter {
    private final Context context;
    /**
     * Built once from the constructor's context and handed to every createViewHolder call, so rows
     * are not re-inflated with a new inflater each time.
     */
    private final LayoutInflater inflater;

    public BipListAdapter(Context context) {
        Preconditions.checkParameterIsNotNull(context, decodeString(7, (byte) 85, new char[]{}).intern());
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    
    public final Context getContext() {
        return this.context;
    }

    
    /**
     * Called only when getView gets no recycled view; the returned holder's itemView becomes the
     * row and is tagged with the holder.
     */
    public abstract T createViewHolder(LayoutInflater inflater, ViewGroup container);

    
    /**
     * Runs on every getView call, for new and reused holders alike, so it must reset all per-row
     * state for the given position.
     */
    public abstract void onBindViewHolder(T holder, int position);

    
    @Override
    public View getView(int position, View view, ViewGroup container) {
        @SuppressWarnings("unchecked")
        T holder;
        // A recycled view from this adapter carries in its tag the holder stored when it was first
        // created in the else branch.
        if (view != null) {
            Object tag = view.getTag();
            if (tag == null) {
                // A recycled view with no tag cannot be mapped to a holder, so this throws instead
                // of rebinding.
                throw new TypeCastException(decodeString(38, (byte) 83, new char[]{}).intern());
            }
            holder = (T) tag;
        } else {
            LayoutInflater inflater = this.inflater;
            Preconditions.checkExpressionValueIsNotNull(inflater, decodeString(14, (byte) 118, new char[]{}).intern());
            holder = this.createViewHolder(inflater, container);
            // Storing the holder in the tag is what lets the branch above find it when the view
            // comes back for reuse; without it every recycled row would hit the exception.
            holder.itemView.setTag(holder);
        }
        this.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Key and table are shared by every decodeString call and are read into locals once per call.
     */
    private static char decodeKey = (char) 5;
    private static char[] decodeTable = new char[]{};

    // Decodes a string stored as character pairs substituted through the decode table.
    private static String decodeString(int length, final byte offset, final char[] source) {
        final char[] fromIndex = decodeTable;
        final char decodeKey = BipListAdapter.decodeKey;
        final char[] array = new char[length];
        // An odd length leaves the last char without a partner, so it is only shifted down by
        // offset and the loop covers the even prefix; for length 7, index 6 is handled here and
        // pairs 0-1, 2-3 and 4-5 below.
        if (length % 2 != 0) {
            length--;
            array[length] = (char)(source[length] - offset);
        }
        if (length > 1) {
            for (int j = 0; j < length; j += 2) {
                final char first = source[j];
                final int secondIndex = j + 1;
                final char second = source[secondIndex];
                // Two equal chars in a pair skip the table and are each shifted down by offset.
                if (first == second) {
                    array[j] = (char)(first - offset);
                    array[secondIndex] = (char)(second - offset);
                }
                else {
                    final int firstRow = CharCipher.rowOf(first, decodeKey);
                    final int firstColumn = CharCipher.columnOf(first, decodeKey);
                    final int secondRow = CharCipher.rowOf(second, decodeKey);
                    final int secondColumn = CharCipher.columnOf(second, decodeKey);
                    // Pair in the same column: both rows are moved with CharCipher.shift, the
                    // column is kept, and the resulting cells index the table.
                    if (firstColumn == secondColumn) {
                        final int shiftedFirstRow = CharCipher.shift(firstRow, decodeKey);
                        final int shiftedSecondRow = CharCipher.shift(secondRow, decodeKey);
                        final int firstCell = CharCipher.cellAt(shiftedFirstRow, firstColumn, decodeKey);
                        final int secondCell = CharCipher.cellAt(shiftedSecondRow, secondColumn, decodeKey);
                        array[j] = fromIndex[firstCell];
                        array[secondIndex] = fromIndex[secondCell];
                    }
                    else if (firstRow == secondRow) {
                        final int shiftedFirstColumn = CharCipher.shift(firstColumn, decodeKey);
                        final int shiftedSecondColumn = CharCipher.shift(secondColumn, decodeKey);
                        final int firstCell = CharCipher.cellAt(firstRow, shiftedFirstColumn, decodeKey);
                        final int secondCell = CharCipher.cellAt(secondRow, shiftedSecondColumn, decodeKey);
                        array[j] = fromIndex[firstCell];
                        array[secondIndex] = fromIndex[secondCell];
                    }
                    else {
                        // Otherwise each char takes the other's column within its own row.
                        final int firstCell = CharCipher.cellAt(firstRow, secondColumn, decodeKey);
                        final int secondCell = CharCipher.cellAt(secondRow, firstColumn, decodeKey);
                        array[j] = fromIndex[firstCell];
                        array[secondIndex] = fromIndex[secondCell];
                    }
                }
            }
        }
        return new String(array);
    }
}
