package com.sysabex.bip.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.sysabex.bip.AppContextHolder;

/**
 * Builds a shape drawable painted with a theme: a rectangle (rounded on all or some corners) or an oval,
 * filled with a colour the theme names by attribute (or a colour given as such), with an optional
 * (dashed) stroke, transparency and insets. Radii and widths set through the set... methods are in dp;
 * the fields take pixels.
 */
public class ThemeDrawableBuilder {
    private final Context context;
    private final Theme theme;

    /** The fill colour (ARGB). The set...(attr) methods set it from the theme. */
    public int backgroundColor = Color.TRANSPARENT;
    /** GradientDrawable.RECTANGLE or OVAL; shapeType is the same choice under its other name. */
    public int shape = GradientDrawable.RECTANGLE;
    public int shapeType = GradientDrawable.RECTANGLE;
    /** Corner radius in px for all corners, and per corner (a non-zero corner radius wins). */
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;
    public float leftTopCorner;
    public float rightTopCorner;
    /** Stroke in px and its colour (ARGB); dashWidth/dashGap in px make it dashed. */
    public float strokeWidth;
    public int borderWidth;
    public int strokeColor = Color.TRANSPARENT;
    public float dashWidth;
    public float dashGap;
    /** Transparency of the whole drawable, 0..1 (alpha and opacity multiply). */
    public float alpha = 1f;
    public float opacity = 1f;
    /** Space left around the shape, in px. */
    public final Rect insets = new Rect();

    public ThemeDrawableBuilder(Context context, Theme theme) {
        this.context = context != null ? context : AppContextHolder.getContext();
        this.theme = theme != null ? theme : ThemeManager.getCurrentTheme();
    }

    /** A length for the insets: they are in px, so a length already in px is taken as it is (dp lengths go through dp). */
    public float scale(float px) {
        return px;
    }

    public float scale(int px) {
        return scale((float) px);
    }

    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public float dpToPx(float value) {
        return dp(value);
    }

    private void fillFromAttr(int attr) {
        backgroundColor = theme.getColor(attr);
    }

    public void setBackgroundColor(int attr) {
        fillFromAttr(attr);
    }

    public void setColorAttr(int attr) {
        fillFromAttr(attr);
    }

    public void setBackgroundAttr(int attr) {
        fillFromAttr(attr);
    }

    public void setAttr(int attr) {
        fillFromAttr(attr);
    }

    /**
     * The fill: a theme attribute (a resource id, 0x01…/0x7f…), or a colour already resolved (ARGB), as the
     * in-app browser sheet sets it through the color property.
     */
    public void setColor(int attrOrColor) {
        int packageId = attrOrColor >>> 24;
        if ((packageId == 0x7f || packageId == 0x01) && isAttrId(attrOrColor)) fillFromAttr(attrOrColor);
        else backgroundColor = attrOrColor;
    }

    private boolean isAttrId(int id) {
        try {
            return "attr".equals(context.getResources().getResourceTypeName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public int getColor() {
        return backgroundColor;
    }

    public void setSolidColor(int attr) {
        fillFromAttr(attr);
    }

    /** The fill from a colour resource (R.color...). */
    public void setBaseColor(int colorRes) {
        backgroundColor = ContextCompat.getColor(context, colorRes);
    }

    public void setStrokeColor(int attr) {
        strokeColor = theme.getColor(attr);
    }

    /** The stroke colour from a theme attribute (the name the location cards call). */
    public void setStrokeColorAttr(int attr) {
        setStrokeColor(attr);
    }

    /** The fill colour from a theme attribute (the name the location cards call). */
    public void setFillColorAttr(int attr) {
        backgroundColor = theme.getColor(attr);
    }

    public void setStrokeWidth(float widthDp) {
        strokeWidth = dp(widthDp);
    }

    /** All corners rounded by radiusDp. */
    public void setCornerRadius(float radiusDp) {
        cornerRadius = dp(radiusDp);
    }

    /** All corners rounded by a radius already in pixels. */
    public void setCornerRadius(int radiusPx) {
        cornerRadius = radiusPx;
    }

    /** Top corners rounded by topDp, bottom corners by bottomDp. */
    public void setCornerRadius(float topDp, float bottomDp) {
        topLeftRadius = topRightRadius = dp(topDp);
        bottomLeftRadius = bottomRightRadius = dp(bottomDp);
    }

    public void setRadius(float radiusDp) {
        setCornerRadius(radiusDp);
    }

    public void cornerRadius(float radiusDp) {
        setCornerRadius(radiusDp);
    }

    public void backgroundAttr(int attr) {
        setBackgroundAttr(attr);
    }

    public void backgroundColorAttr(int attr) {
        fillFromAttr(attr);
    }

    private static float corner(float specific, float other, float all) {
        if (specific != 0f) return specific;
        if (other != 0f) return other;
        return all;
    }

    /** The drawable's own size, in pixels (0: none). */
    public int width;
    public int height;

    public void setSize(float widthPx, float heightPx) {
        width = Math.round(widthPx);
        height = Math.round(heightPx);
    }

    /** build() under the name the video quality sheet calls. */
    public Drawable buildDrawable() {
        return build();
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        if (width > 0 || height > 0) drawable.setSize(width, height);
        drawable.setShape(shape != GradientDrawable.RECTANGLE ? shape : shapeType);
        drawable.setColor(backgroundColor);
        float tl = corner(topLeftRadius, leftTopCorner, cornerRadius);
        float tr = corner(topRightRadius, rightTopCorner, cornerRadius);
        float br = corner(bottomRightRadius, 0f, cornerRadius);
        float bl = corner(bottomLeftRadius, 0f, cornerRadius);
        if (tl == tr && tr == br && br == bl) {
            drawable.setCornerRadius(tl);
        } else {
            drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        }
        int stroke = Math.round(strokeWidth > 0f ? strokeWidth : borderWidth);
        if (stroke > 0) drawable.setStroke(stroke, strokeColor, dashWidth, dashGap);
        drawable.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha * opacity))));
        if (insets.left == 0 && insets.top == 0 && insets.right == 0 && insets.bottom == 0) {
            return drawable;
        }
        return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
