package com.sysabex.bip.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

/**
 * One app theme: an Android style whose attributes (R.attr.themeXxx) give the colours and drawables
 * the screens paint with. Attributes are resolved through a ContextThemeWrapper on that style.
 */
public class Theme implements common.ThemeContext {

    private final ContextThemeWrapper themed;
    private final int styleId;

    public Theme(Context context, int styleId) {
        this.styleId = styleId;
        this.themed = new ContextThemeWrapper(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, styleId);
    }

    /**
     * The theme's attributes as the map views read them: an attribute is a key when the theme sets it to a
     * resource, and its value is that resource's id.
     */
    public final android.util.SparseIntArray attributes = new android.util.SparseIntArray() {
        private int resourceOf(int attr) {
            TypedValue value = new TypedValue();
            return themed.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
        }

        @Override
        public int indexOfKey(int attr) {
            return resourceOf(attr) != 0 ? 0 : -1;
        }

        @Override
        public int get(int attr) {
            return resourceOf(attr);
        }
    };

    /** {@link #attributes} under the name the Huawei map view reads. */
    public final android.util.SparseIntArray attributeValues = attributes;

    public int getStyleId() {
        return styleId;
    }

    /** A context themed with this theme's style. */
    public Context getContext() {
        return themed;
    }

    /** The colour the attribute names in this theme (0 when the theme does not set it). */
    public int getColor(int attr) {
        TypedValue value = new TypedValue();
        if (!themed.getTheme().resolveAttribute(attr, value, true)) return 0;
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(themed, value.resourceId);
        }
        return value.data;
    }

    public int resolveColor(int attr) {
        return getColor(attr);
    }

    /** The resource (a drawable ...) this theme gives the attribute, or 0 when it gives none. */
    public int resolveResourceId(int attr) {
        TypedValue value = new TypedValue();
        return themed.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    public Drawable getDrawable(int attr) {
        TypedValue value = new TypedValue();
        if (!themed.getTheme().resolveAttribute(attr, value, true)) return null;
        if (value.resourceId == 0) {
            boolean isColor = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
            return isColor ? new ColorDrawable(value.data) : null;
        }
        return ContextCompat.getDrawable(themed, value.resourceId);
    }

    /** The attribute's colour with its alpha set to the given fraction (0..1). */
    /** The attribute's colour at [alpha]. */
    public int getColor(float alpha, int attr) {
        return getAlphaColor(alpha, attr);
    }

    public int getAlphaColor(float alpha, int attr) {
        int color = getColor(attr);
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public int getColorWithAlpha(float alpha, int attr) {
        return getAlphaColor(alpha, attr);
    }

    // ---- painting views ----

    public void applyTextColor(int attr, TextView... views) {
        int color = getColor(attr);
        for (TextView v : views) if (v != null) v.setTextColor(color);
    }

    public void applyTextColors(int attr, TextView... views) {
        applyTextColor(attr, views);
    }

    public void applySecondaryTextColor(TextView view, int attr) {
        applyTextColor(attr, view);
    }

    public void setEditTextColor(TextView view, int color) {
        if (view != null) view.setTextColor(color);
    }

    public void applyTint(int attr, ImageView... views) {
        ColorStateList tint = ColorStateList.valueOf(getColor(attr));
        for (ImageView v : views) if (v != null) v.setImageTintList(tint);
    }

    public void applyIconTint(ImageView view, int attr) {
        applyTint(attr, view);
    }

    public void applyBackgroundColor(View view, int attr) {
        if (view != null) view.setBackgroundColor(getColor(attr));
    }

    public void applyBackgroundTint(View view, int attr) {
        if (view != null) view.setBackgroundTintList(ColorStateList.valueOf(getColor(attr)));
    }

    /** Sets the attribute's drawable (e.g. a selectable-item ripple) as the views' background. */
    public void applyBackground(int attr, View... views) {
        for (View v : views) if (v != null) v.setBackground(getDrawable(attr));
    }

    /** A radio button's colours: the normal and the checked state's attributes. */
    public void applyRadioButtonColors(android.widget.CompoundButton button, int normalAttr, int checkedAttr) {
        ThemeUtils.setRadioButtonTint(this, button, normalAttr, checkedAttr);
    }

    public void applySelectableBackground(View view, int attr) {
        applyBackground(attr, view);
    }

    public void setSelectableItemBackground(View view, int attr) {
        applyBackground(attr, view);
    }

    public int getColorWithAlpha(int attr, float alpha) {
        return getAlphaColor(alpha, attr);
    }

    public int getStyle(int attr) {
        TypedValue value = new TypedValue();
        return themed.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    public void applyTextColor(TextView view, int attr) {
        applyTextColor(attr, view);
    }

    public void setTextColorAttr(View view, int attr) {
        if (view instanceof TextView) ((TextView) view).setTextColor(getColor(attr));
    }

    public void setBackgroundColorAttr(View view, int attr) {
        applyBackgroundColor(view, attr);
    }

    public void themeRecyclerView(RecyclerView recyclerView, int dividerAttr) {
        if (recyclerView == null) return;
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof DividerItemDecoration) recyclerView.removeItemDecorationAt(i);
        }
        GradientDrawable line = new GradientDrawable();
        line.setColor(getColor(dividerAttr));
        line.setSize(1, 1);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(line);
        recyclerView.addItemDecoration(divider);
    }
}
