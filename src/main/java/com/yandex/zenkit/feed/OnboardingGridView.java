/*
 * Lays children out in a grid with a fixed number of columns and equal cells. The column count
 * comes from the zen_sources_grid_num_cols style attribute, 3 by default. onMeasure derives the
 * cell width from the available width and stores cellWidth and cellHeight; onLayout reads them, so
 * it relies on measure running first. Children are placed row by row in child order.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.zenkit.R;

public class OnboardingGridView extends ViewGroup {
    private final int cellSpacing;
    private final int cellTitleSpacing;
    private int cellWidth;
    private int cellHeight;
    private final int columnsCount;
    /**
     * Gaps between columns; used to take spacing out of the width.
     */
    private final int columnsSpacingsCount;

    public OnboardingGridView(Context context) {
        this(context, (AttributeSet)null);
    }

    public OnboardingGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.cellSpacing = (int)context.getResources().getDimension(R.dimen.zen_onboarding_space);
        this.cellTitleSpacing = (int)context.getResources().getDimension(R.dimen.zen_onboarding_title);
        TypedArray val = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ZenFeedMode, 0, 0);
        this.columnsCount = val.getInteger(R.styleable.ZenFeedMode_zen_sources_grid_num_cols, 3);
        // For example, 3 columns leave 2 gaps.
        this.columnsSpacingsCount = this.columnsCount - 1;
        val.recycle();
    }

    public int getColumnsCount() {
        return this.columnsCount;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            // Row-major: with 3 columns, child 4 goes to row 1, column 1.
            int row = i / this.columnsCount;
            int column = i % this.columnsCount;
            int childLeft = this.getPaddingLeft() + column * (this.cellWidth + this.cellSpacing);
            int childTop = this.getPaddingTop() + row * (this.cellHeight + this.cellSpacing);
            View child = this.getChildAt(i);
            child.layout(childLeft, childTop, childLeft + this.cellWidth, childTop + this.cellHeight);
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        byte minSize = 0;
        int columnCount = this.getChildCount();
        // Ceiling division. For example, 7 children in 3 columns give 2 + 1 = 3 rows.
        int nRows = columnCount / this.columnsCount + (columnCount % this.columnsCount > 0 ? 1 : 0);
        // With no children there are 0 rows; max keeps the gap count from becoming -1.
        int sourceSpacingsCount = Math.max(0, nRows - 1);
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and minSize (0) for
        // UNSPECIFIED.
        int width = this.getDefaultSize(minSize, widthMeasureSpec);
        int newWidth = width - this.getPaddingLeft() - this.getPaddingRight() - this.columnsSpacingsCount * this.cellSpacing;
        int newSpans = this.columnsCount;
        // Integer division. For example, width 1000, padding 20+20, spacing 16 and 3 columns give
        // (1000-40-32)/3 = 309, leaving 1 px unused.
        this.cellWidth = newWidth / newSpans;
        // Each cell is square plus room for a title below it.
        this.cellHeight = this.cellWidth + this.cellTitleSpacing;
        // Height comes only from the rows; heightMeasureSpec is not consulted.
        int height = nRows * this.cellHeight + sourceSpacingsCount * this.cellSpacing + this.getPaddingTop() + this.getPaddingBottom();

        for(int i = 0; i < columnCount; ++i) {
            // EXACTLY forces every child to the cell size, whatever it asks for.
            int widthSpec = MeasureSpec.makeMeasureSpec(this.cellWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(this.cellHeight, MeasureSpec.EXACTLY);
            View child = this.getChildAt(i);
            child.measure(widthSpec, heightSpec);
        }
        this.setMeasuredDimension(width, height);
    }
}
