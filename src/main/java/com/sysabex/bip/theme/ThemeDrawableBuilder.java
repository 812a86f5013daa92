package com.sysabex.bip.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;

import androidx.core.content.ContextCompat;

import common.ThemeContext;

/**
 * Builds a themed shape drawable (the backgrounds of chips, sheets, badges, search boxes): a rectangle or oval filled
 * with a colour of the theme, with corner radii, an optional (dashed) stroke, an alpha and insets. Sizes passed to the
 * set... methods are in dp; the public radius/inset/dash fields hold pixels (dp()/dpToPx()/scale() convert).
 * Colours are given as a theme attribute (R.attr) or, for setColor/setBaseColor, a colour resource (R.color); the
 * fields color/backgroundColor take a resolved colour. common.ThemeDrawableBuilder is this class under its other name.
 */
public class ThemeDrawableBuilder {
    private final Context context;
    private final ThemeContext theme;

    /** GradientDrawable.RECTANGLE (0) or OVAL (1); shapeType is the same under the other callers' name. */
    public int shape = GradientDrawable.RECTANGLE;
    public int shapeType = GradientDrawable.RECTANGLE;
    /** A resolved fill colour; color and backgroundColor are one value under two names (the last set wins). */
    public Integer color;
    public Integer backgroundColor;
    public float alpha = 1f;
    public float opacity = 1f;
    public float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
    public float leftTopCorner, rightTopCorner;
    public int borderWidth;
    public float dashWidth, dashGap;
    public final Rect insets = new Rect();

    private Integer fillColor;
    private float cornerRadius;
    private float strokeWidth;
    private Integer strokeColor;
    private int width = -1, height = -1;

    public ThemeDrawableBuilder(Context context, ThemeContext theme) {
        this.context = context;
        this.theme = theme;
    }

    // ---- sizes ----------------------------------------------------------------------------------------------------

    public float dpToPx(float dp) {
        return dp * resources().getDisplayMetrics().density;
    }

    public float dp(float dp) {
        return dpToPx(dp);
    }

    public float scale(float dp) {
        return dpToPx(dp);
    }

    public void setCornerRadius(float dp) {
        cornerRadius = dpToPx(dp);
    }

    /** Radii in x and y; the shape is drawn with the larger. */
    public void setCornerRadius(float xDp, float yDp) {
        setCornerRadius(Math.max(xDp, yDp));
    }

    public void setRadius(float dp) {
        setCornerRadius(dp);
    }

    public void setStrokeWidth(float dp) {
        strokeWidth = dpToPx(dp);
    }

    /** The drawable's own size in pixels. */
    public void setSize(int widthPx, int heightPx) {
        width = widthPx;
        height = heightPx;
    }

    // ---- colours --------------------------------------------------------------------------------------------------

    public void setColorAttr(int attr) {
        fillColor = theme.getColor(attr);
        color = null;
        backgroundColor = null;
    }

    public void setBackgroundColor(int attr) {
        setColorAttr(attr);
    }

    public void setBackgroundAttr(int attr) {
        setColorAttr(attr);
    }

    public void setFillColorAttr(int attr) {
        setColorAttr(attr);
    }

    public void setSolidColor(int attr) {
        setColorAttr(attr);
    }

    public void setAttr(int attr) {
        setColorAttr(attr);
    }

    /** A theme attribute or a colour resource, told apart by the resource's type. */
    public void setColor(int attrOrColorRes) {
        fillColor = colorOf(attrOrColorRes);
        color = null;
        backgroundColor = null;
    }

    public void setBaseColor(int attrOrColorRes) {
        setColor(attrOrColorRes);
    }

    public void setStrokeColor(int attrOrColorRes) {
        strokeColor = colorOf(attrOrColorRes);
    }

    public void setStrokeColorAttr(int attr) {
        strokeColor = theme.getColor(attr);
    }

    // ---- result ---------------------------------------------------------------------------------------------------

    public Drawable build() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape != GradientDrawable.RECTANGLE ? shape : shapeType);
        Integer fill = color != null ? color : backgroundColor != null ? backgroundColor : fillColor;
        if (fill != null) d.setColor(withAlpha(fill, alpha * opacity));
        float tl = topLeftRadius != 0 ? topLeftRadius : leftTopCorner;
        float tr = topRightRadius != 0 ? topRightRadius : rightTopCorner;
        if (tl != 0 || tr != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0) {
            d.setCornerRadii(new float[]{tl, tl, tr, tr, bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius});
        } else if (cornerRadius != 0) {
            d.setCornerRadius(cornerRadius);
        }
        int stroke = borderWidth > 0 ? borderWidth : Math.round(strokeWidth);
        if (stroke > 0 && strokeColor != null) d.setStroke(stroke, strokeColor, dashWidth, dashGap);
        if (width >= 0 || height >= 0) d.setSize(width, height);
        if (insets.left != 0 || insets.top != 0 || insets.right != 0 || insets.bottom != 0) {
            return new InsetDrawable(d, insets.left, insets.top, insets.right, insets.bottom);
        }
        return d;
    }

    public Drawable buildDrawable() {
        return build();
    }

    private int colorOf(int id) {
        Context c = contextOrApp();
        try {
            if ("color".equals(c.getResources().getResourceTypeName(id))) return ContextCompat.getColor(c, id);
        } catch (Resources.NotFoundException ignored) {
            // not a resource of this app: treat it as an attribute
        }
        return theme.getColor(id);
    }

    private static int withAlpha(int color, float fraction) {
        if (fraction >= 1f) return color;
        int a = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, fraction));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    private Resources resources() {
        return contextOrApp().getResources();
    }

    private Context contextOrApp() {
        return context != null ? context : com.sysabex.bip.AppContextHolder.INSTANCE.getContext();
    }
}
