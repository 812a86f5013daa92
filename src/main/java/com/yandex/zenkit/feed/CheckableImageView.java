/*
 * Image view that implements Checkable, adding a checked drawable state and tinting itself with
 * one of two colors read from layout attributes or set in code. setChecked and
 * setColorStateChecked both reapply the tint through updateColorFilter, and setChecked also
 * refreshes the drawable state.
 */
package com.yandex.zenkit.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import res.Injection;

@SuppressLint({"AppCompatCustomView"})
public class CheckableImageView extends ImageView implements Checkable {
    // The one extra state merged in while checked; onCreateDrawableState reserves room for it.
    private static final int[] CHECKED_STATE = new int[]{16842912};
    private int checkedColor;
    private boolean checked;
    private int uncheckedColor;

    public CheckableImageView(Context context) {
        super(context);
        initAttributes(getContext(), null, 0);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(getContext(), attrs, 0);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(getContext(), attrs, defStyle);
    }

    private void updateColorFilter() {
        // Skipped only while both colors are 0, e.g. when no attributes were given, so an
        // unconfigured view keeps whatever filter it already has.
        if (this.uncheckedColor != this.checkedColor || this.checkedColor != 0) {
            setColorFilter(this.checked ? this.checkedColor : this.uncheckedColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // With no attributes, or in the layout editor, both colors stay 0 and no filter is
        // applied.
        if (!(attrs == null || isInEditMode())) {
            TypedArray a = context.obtainStyledAttributes(attrs, Injection.Styleable.CHECKABLE_ATTRS, defStyleAttr, 0);
            this.checkedColor = a.getColor(Injection.Styleable.CHECKED_COLOR, 0);
            this.uncheckedColor = a.getColor(Injection.Styleable.UNCHECKED_COLOR, 0);
            a.recycle();
            updateColorFilter();
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // Requests one extra slot so that merging CHECKED_STATE has room.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Returns early when the value is unchanged, so no redundant filter update or state
        // refresh happens.
        if (this.checked != checked) {
            this.checked = checked;
            updateColorFilter();
            // Leads to onCreateDrawableState, so state-list drawables see the new checked state.
            refreshDrawableState();
        }
    }

    public void setColorStateChecked(int color) {
        if (this.checkedColor != color) {
            this.checkedColor = color;
            updateColorFilter();
        }
    }

    public void toggle() {
        setChecked(!this.checked);
    }
}
