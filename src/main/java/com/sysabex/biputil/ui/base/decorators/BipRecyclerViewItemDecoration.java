package com.sysabex.biputil.ui.base.decorators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The lists' divider: a line of the divider colour (or the divider drawable) below each item of a vertical list
 * (right of each item of a horizontal one), inset from the start and end, not after the last item unless asked.
 * Callers set its public fields under the names they use: the thickness (dividerHeight/dividerSize/dividerWidth),
 * the colour (dividerColor/color), the start inset (startInset/paddingStart/marginStart/leftMargin/startOffset/
 * insetLeft), the end inset (endInset/paddingEnd/marginEnd/rightMargin/endOffset/insetRight), drawLastDivider/showLastDivider
 * (skipLastDivider is its opposite), the view types that get none (skippedViewTypes), and a provider (the adapter or filter,
 * as SectionCallback or DecorationCallback) that says which items end a section and so get no divider. Then they
 * call init (setup/configure): its non-null arguments replace the drawable, the skipped types and the provider.
 */
public class BipRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    /** Items at the end of a section get no divider. */
    public interface SectionCallback {
        boolean isSectionBoundary(int position, RecyclerView recyclerView);
    }

    /** The adapter handles the item itself: the decoration draws no divider below it. */
    public interface DecorationCallback {
        boolean canHandleItem(int position, RecyclerView recyclerView);
    }

    public int orientation = VERTICAL_LIST;
    public int dividerHeight, dividerSize, dividerWidth;
    public int dividerColor, color;
    public int startInset, paddingStart, marginStart, leftMargin, startOffset, insetLeft;
    public int endInset, paddingEnd, marginEnd, rightMargin, endOffset, insetRight;
    /** Space added around each item besides the divider, in pixels. */
    public int offset;
    /** The sticker sheets' names for the side insets and their section lookup (no divider where it says so). */
    public int startOffsetPx, endOffsetPx;
    public boolean targetHeaderSpacing;
    public Object headerItemLookup;
    public boolean drawLastDivider, showLastDivider, drawLastItemDivider;
    public Boolean skipLastDivider;
    public int[] skippedViewTypes;
    public Drawable dividerDrawable;
    public Object dividerProvider, sectionProvider, adapter, filter;
    /** The row inset (start side) and the inset of rows that start with a large icon; positions with no divider. */
    public int horizontalInset, largeHorizontalInset;
    public int[] excludedPositions, skipPositions;
    /** Extra rules of which rows get a divider (any may be null). */
    public Object firstCondition, secondCondition, thirdCondition;

    /**
     * The emergency settings list's names: the line's height above and below its middle (paddingTop/paddingBottom,
     * together the thickness when none is given), its colour (innerDividerColor), its start inset
     * (beginningHorizontalMargin), the space above each item (topVerticalMargin), and edgeToEdge (no insets).
     */
    public int paddingTop, paddingBottom, innerDividerColor, beginningHorizontalMargin, topVerticalMargin;
    public boolean edgeToEdge;
    /** The channel lists' names: the gap between items (spacing), the list's edge offsets, whether the ends get a gap too (sides). */
    public int leftOffset, spacing, topOffset, bottomOffset;
    public boolean sides;
    public Drawable drawable;

    /** init under the emergency settings list's name. */
    public BipRecyclerViewItemDecoration invalidate(Drawable drawable, int[] skippedTypes, Object provider) {
        return init(drawable, skippedTypes, provider);
    }

    /** The participant sheets' names: the orientation (dividerType), the line style and whether the last row gets one. */
    public int dividerType = VERTICAL_LIST, dividerStyle;
    public boolean drawLast;

    /** Applies the sheets' names and the extra rules. */
    public void setup(Object first, Object second, Object third) {
        orientation = dividerType;
        drawLastDivider = drawLast;
        setDividerConditions(first, second, third);
    }

    public void setDividerConditions(Object first, Object second, Object third) {
        firstCondition = first;
        secondCondition = second;
        thirdCondition = third;
    }

    private final Paint paint = new Paint();

    /** Whether the first item gets a divider above it as well. */
    public boolean drawFirstDivider;

    /** The list's orientation as LinearLayout names it (HORIZONTAL 0, VERTICAL 1, as HORIZONTAL_LIST/VERTICAL_LIST). */
    public BipRecyclerViewItemDecoration setOrientationCompat(int linearLayoutOrientation) {
        orientation = linearLayoutOrientation == android.widget.LinearLayout.HORIZONTAL ? HORIZONTAL_LIST : VERTICAL_LIST;
        dividerType = orientation;
        return this;
    }

    /** A line of this thickness (px) and colour. */
    public BipRecyclerViewItemDecoration setDividerByColor(int thickness, int color) {
        dividerHeight = thickness;
        dividerColor = color;
        return this;
    }

    public BipRecyclerViewItemDecoration setMarginLeft(int margin) {
        leftMargin = margin;
        return this;
    }

    public BipRecyclerViewItemDecoration setMarginRight(int margin) {
        rightMargin = margin;
        return this;
    }

    public BipRecyclerViewItemDecoration drawFirst(boolean draw) {
        drawFirstDivider = draw;
        return this;
    }

    public BipRecyclerViewItemDecoration() {
    }

    /** orientation, thickness (px) and colour; no insets, a divider after every item. */
    public BipRecyclerViewItemDecoration(int orientation, int thickness, int color) {
        this(orientation, thickness, color, 0, 0, true, null);
    }

    /**
     * orientation, thickness (px), colour, start and end insets (px), whether the last item gets one, and the skipped
     * types (an int[]) or the provider that draws the dividers (the navigation customization's adapter).
     */
    public BipRecyclerViewItemDecoration(int orientation, int thickness, int color, int startInset, int endInset,
                                         boolean drawLastDivider, Object skippedTypesOrProvider) {
        this.orientation = orientation;
        this.dividerHeight = thickness;
        this.dividerColor = color;
        this.startInset = startInset;
        this.endInset = endInset;
        this.drawLastDivider = drawLastDivider;
        if (skippedTypesOrProvider instanceof int[]) this.skippedViewTypes = (int[]) skippedTypesOrProvider;
        else this.dividerProvider = skippedTypesOrProvider;
    }

    /** As above, with the divider drawable, the skipped types, the divider provider and the section provider (each may be null). */
    public BipRecyclerViewItemDecoration(int orientation, int thickness, int color, int startInset, int endInset,
                                         boolean drawLastDivider, Drawable drawable, int[] skippedViewTypes,
                                         Object dividerProvider, Object sectionProvider) {
        this(orientation, thickness, color, startInset, endInset, drawLastDivider, skippedViewTypes);
        init(drawable, null, dividerProvider);
        this.sectionProvider = sectionProvider;
    }

    /** With a context first (not read) and the section provider last. */
    public BipRecyclerViewItemDecoration(android.content.Context context, int orientation, int thickness, int color,
                                         int startInset, int endInset, boolean drawLastDivider, Object sectionProvider) {
        this(orientation, thickness, color, startInset, endInset, drawLastDivider, null);
        this.sectionProvider = sectionProvider;
    }

    public BipRecyclerViewItemDecoration init(Drawable drawable, int[] skippedTypes, Object provider) {
        if (drawable != null) dividerDrawable = drawable;
        if (skippedTypes != null) skippedViewTypes = skippedTypes;
        if (provider != null) dividerProvider = provider;
        return this;
    }

    /** init under the name the sticker sheets call. */
    public BipRecyclerViewItemDecoration withDrawableCallback(Drawable drawable, int[] skippedTypes, Object provider) {
        return init(drawable, skippedTypes, provider);
    }

    public BipRecyclerViewItemDecoration setup(Drawable drawable, int[] skippedTypes, Object provider) {
        return init(drawable, skippedTypes, provider);
    }

    public BipRecyclerViewItemDecoration configure(Drawable drawable, int[] skippedTypes, Object provider) {
        return init(drawable, skippedTypes, provider);
    }

    private int thickness() {
        int given = Math.max(Math.max(dividerHeight, spacing), Math.max(dividerSize, dividerWidth));
        return given != 0 ? given : paddingTop + paddingBottom;
    }

    private int start() {
        if (edgeToEdge) return 0;
        return firstNonZero(startInset, paddingStart, marginStart, leftMargin, startOffset, insetLeft, horizontalInset,
                beginningHorizontalMargin, startOffsetPx);
    }

    private int end() {
        if (edgeToEdge) return 0;
        return firstNonZero(endInset, paddingEnd, marginEnd, rightMargin, endOffset, insetRight, endOffsetPx);
    }

    private static int firstNonZero(int... values) {
        for (int v : values) if (v != 0) return v;
        return 0;
    }

    private boolean drawsLast() {
        return skipLastDivider != null ? !skipLastDivider : drawLastDivider || showLastDivider || drawLastItemDivider;
    }

    /** Whether the item at this adapter position gets a divider after it. */
    protected boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || position == RecyclerView.NO_POSITION) return false;
        if (position >= adapter.getItemCount() - 1 && !drawsLast()) return false;
        if (excludedPositions != null) {
            for (int p : excludedPositions) if (p == position) return false;
        }
        if (skippedViewTypes != null) {
            int type = adapter.getItemViewType(position);
            for (int t : skippedViewTypes) if (t == type) return false;
        }
        for (Object p : new Object[]{dividerProvider, sectionProvider, adapter, filter, headerItemLookup}) {
            // A sectioned list (RecyclerDecoration) gets no divider where a section ends.
            if (p instanceof RecyclerDecoration && ((RecyclerDecoration) p).isSectionEnd(position, parent)) return false;
            if (p instanceof RecyclerDecoration && ((RecyclerDecoration) p).isSectionHeader(position, parent)) return false;
            if (p instanceof SectionCallback && ((SectionCallback) p).isSectionBoundary(position, parent)) return false;
            if (p instanceof DecorationCallback && ((DecorationCallback) p).canHandleItem(position, parent)) return false;
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int size = hasDivider(parent, position) ? thickness() : 0;
        boolean horizontal = parent.getLayoutManager() != null && !parent.getLayoutManager().canScrollVertically();
        int first = drawFirstDivider && position == 0 ? thickness() : 0;
        if (orientation == VERTICAL_LIST && !(spacing != 0 && horizontal)) outRect.set(0, first + offset + topVerticalMargin, 0, size + offset);
        else outRect.set(offset, 0, size + offset, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = thickness();
        if (size <= 0) return;
        paint.setColor(dividerColor != 0 ? dividerColor : color != 0 ? color : innerDividerColor);
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (drawFirstDivider && orientation == VERTICAL_LIST && parent.getChildAdapterPosition(child) == 0) {
                int top = child.getTop() + Math.round(child.getTranslationY()) - size;
                c.drawRect(parent.getPaddingLeft() + (rtl ? end() : start()), top,
                        parent.getWidth() - parent.getPaddingRight() - (rtl ? start() : end()), top + size, paint);
            }
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) continue;
            int l, t, r, b;
            if (orientation == VERTICAL_LIST) {
                l = parent.getPaddingLeft() + (rtl ? end() : start());
                r = parent.getWidth() - parent.getPaddingRight() - (rtl ? start() : end());
                t = child.getBottom() + Math.round(child.getTranslationY());
                b = t + size;
            } else {
                t = parent.getPaddingTop() + start();
                b = parent.getHeight() - parent.getPaddingBottom() - end();
                l = child.getRight() + Math.round(child.getTranslationX());
                r = l + size;
            }
            if (dividerDrawable != null) {
                dividerDrawable.setBounds(l, t, r, b);
                dividerDrawable.draw(c);
            } else if (dividerProvider instanceof RecyclerDecoration) {
                ((RecyclerDecoration) dividerProvider).onDraw(parent.getChildAdapterPosition(child), parent, c, paint,
                        new Rect(l, t, r, b));
            } else {
                c.drawRect(l, t, r, b, paint);
            }
        }
    }

    /**
     * Builds a divider decoration: its thickness (size, px; 1dp when unset) and colour (color, or dividerColor as the
     * profile page names it), with side margins, set by field.
     */
    /** A divider decoration indented at the row's start and end (startSpace, endSpace, px), as the older chat list builds it. */
    public static class Builder extends DecorationBuilder {
        public androidx.recyclerview.widget.RecyclerView.Adapter adapter;
        public int startSpace;
        public int endSpace;
        /** The same spaces, under the names the older SMS list sets. */
        public int marginStart;
        public int marginEnd;

        public Builder(android.content.Context context) {
            super(context);
        }

        @Override
        public BipRecyclerViewItemDecoration build() {
            leftMargin = Math.max(startSpace, marginStart);
            rightMargin = Math.max(endSpace, marginEnd);
            return super.build();
        }
    }

    public static class DecorationBuilder {
        private final android.content.Context context;
        public int size = -1;
        public int color;
        public int dividerColor;
        public int orientation = VERTICAL_LIST;
        public int leftMargin;
        public int rightMargin;

        public DecorationBuilder(android.content.Context context) {
            this.context = context;
        }

        public BipRecyclerViewItemDecoration build() {
            int thickness = size >= 0 ? size : Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
            BipRecyclerViewItemDecoration decoration =
                    new BipRecyclerViewItemDecoration(orientation, thickness, color != 0 ? color : dividerColor);
            decoration.leftMargin = leftMargin;
            decoration.rightMargin = rightMargin;
            return decoration;
        }
    }
}
