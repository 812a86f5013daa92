/*
 * Adds spacing around the items of a RecyclerView. getItemOffsets widens each item's left and
 * right edges by half the spacing when span spacing is on and the layout is a grid, and pushes
 * every item below the first row down by the full spacing when top spacing is on. The three
 * settings are fixed at construction: the public constructor lets bits of a mask force the two
 * flags on, then passes them to the private one. The string helper is used only to build the
 * message for a failed cast.
 */
package com.sysabex.bip.ui.chat.sharedmedia.decorators;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TypeCastException;

public final class SharedMediaDividerDecorator extends RecyclerView.ItemDecoration {
    /**
     * Subtracted from every char in decodeString after the offset is added, so each char's net
     * shift is offset minus this value.
     */
    private static int sCharShift = 61;
    private boolean mIncludeTop;
    private boolean mSpanSpacing;
    private int mSpacing;

    // Bit 0x2 of defaultsMask forces spanSpacing on, bit 0x4 forces includeTop on.
    public SharedMediaDividerDecorator(final int spacing, final boolean spanSpacing, final boolean includeTop, final int defaultsMask) {
        // Example: mask 6 with both flags false gives spanSpacing and includeTop both true, while
        // mask 0 keeps the flags as passed.
        this(spacing, (defaultsMask & 0x2) != 0x0 || spanSpacing, (defaultsMask & 0x4) != 0x0 || includeTop);
    }

    private SharedMediaDividerDecorator(final int mSpacing, final boolean mSpanSpacing, final boolean mIncludeTop) {
        this.mSpacing = mSpacing;
        this.mSpanSpacing = mSpanSpacing;
        this.mIncludeTop = mIncludeTop;
    }

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        // Starts true and is cleared only for items whose row index is 0 or less; it matters only
        // when top spacing is on.
        boolean isBelowFirstRow = true;
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                final int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                // -1 is RecyclerView.NO_POSITION, meaning the view has no adapter position, so its
                // offsets are left unchanged.
                if (childAdapterPosition != -1) {
                    int horizontalOffset;
                    int topOffset = 0;
                    if (this.mSpanSpacing) {
                        int spanOffset;
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            // Each cell takes half the spacing on each side, so neighbouring cells
                            // together get the full gap: spacing 10 gives 5 left and 5 right, and
                            // 10 between columns.
                            spanOffset = this.mSpacing / 2;
                        }
                        else {
                            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // Layouts other than a grid get no horizontal offset.
                            spanOffset = 0;
                        }
                        horizontalOffset = spanOffset;
                    }
                    else {
                        if (this.mSpanSpacing) {
                            throw new NoWhenBranchMatchedException();
                        }
                        horizontalOffset = 0;
                    }
                    if (this.mIncludeTop) {
                        // For layouts other than a grid, the adapter position serves as the row
                        // index, so only position 0 counts as the first row.
                        int rowIndex = childAdapterPosition;
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager == null) {
                                throw new TypeCastException(decodeString(157, 79, false, new char[]{}, 80).intern());
                            }
                            final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
                            // Maps the position to its row. With 3 spans of size 1, positions 0 to
                            // 2 give row 0 and position 4 gives row 1, so only positions 3 and up
                            // get the top offset.
                            rowIndex = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, gridLayoutManager.getSpanCount());
                        }
                        if (rowIndex <= 0) {
                            isBelowFirstRow = false;
                        }
                        if (isBelowFirstRow) {
                            topOffset = this.mSpacing;
                        }
                    }
                    else {
                        if (this.mIncludeTop) {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    // Offsets are added to the rect rather than assigned, so any values already in
                    // it are kept.
                    if (rect != null) {
                        rect.left += horizontalOffset;
                    }
                    if (rect != null) {
                        rect.right += horizontalOffset;
                    }
                    if (rect != null) {
                        rect.top += topOffset;
                    }
                }
            }
        }
    }

    // Shifts every char, rotates the result left by rotation places and optionally reverses it.
    private static String decodeString(final int offset, final int rotation, final boolean reverse, final char[] encoded, final int length) {
        // Each char becomes encoded + offset - sCharShift, and length must not exceed the encoded
        // array.
        final char[] decoded = new char[length];
        for (int index = 0; index < length; ++index) {
            decoded[index] = (char)(encoded[index] + offset);
            decoded[index] = (char)(decoded[index] - sCharShift);
        }
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // With length 5 and rotation 2, the first two chars move to the end, so "abcde"
            // becomes "cdeab". Rotation must not exceed length.
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int index = 0; index < length; ++index) {
                result[index] = decoded[length - index - 1];
            }
        }
        else {
            result = decoded;
        }
        return new String(result);
    }
}
