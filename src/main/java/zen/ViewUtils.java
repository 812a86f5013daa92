package zen;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Null-safe view setters: each one does nothing for a null view, so a card can set every part of its layout whether
 * the layout has that part or not. Visibility helpers: true = VISIBLE, false = GONE (or INVISIBLE where the name says).
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // ---- visibility -----------------------------------------------------------------------------------------------

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public static void setVisible(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static void setVisible(boolean visible, View... views) {
        setVisibility(visible, views);
    }

    public static void setVisibility(boolean visible, View... views) {
        if (views == null) return;
        for (View v : views) setVisibility(v, visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrGone(boolean visible, View... views) {
        setVisibility(visible, views);
    }

    public static void setVisibleOrInvisible(boolean visible, View... views) {
        if (views == null) return;
        for (View v : views) setVisibility(v, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setVisibilities(boolean visible, View... views) {
        setVisibility(visible, views);
    }

    public static void setAllVisible(boolean visible, View... views) {
        setVisibility(visible, views);
    }

    public static void setViewsVisible(boolean visible, View... views) {
        setVisibility(visible, views);
    }

    public static void showViews(boolean visible, View... views) {
        setVisibility(visible, views);
    }

    public static void setGone(boolean gone, View... views) {
        setVisibility(!gone, views);
    }

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    // ---- text -----------------------------------------------------------------------------------------------------

    public static void setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
    }

    public static void set(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) view.setTextColor(color);
    }

    /** Text size in pixels. */
    public static void setTextSize(TextView view, float px) {
        if (view != null) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    // ---- images, colours ------------------------------------------------------------------------------------------

    public static void setImageBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) view.setImageBitmap(bitmap);
    }

    public static void set(ImageView view, Bitmap bitmap) {
        setImageBitmap(view, bitmap);
    }

    public static void setIconRes(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    /**
     * An image view's value: a drawable resource id, or an ARGB colour that tints the image. Resource ids are
     * positive (0x7f......); a colour with alpha is negative as an int, and 0 clears the tint.
     */
    public static void setImageValue(ImageView view, int value) {
        if (view == null) return;
        if (value > 0 && (value >>> 24) != 0 && isResource(view.getResources(), value)) view.setImageResource(value);
        else if (value == 0) view.clearColorFilter();
        else view.setColorFilter(value, PorterDuff.Mode.SRC_IN);
    }

    private static boolean isResource(Resources res, int id) {
        try {
            return res.getResourceTypeName(id) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public static void setColorFilter(ImageView view, int color) {
        if (view != null) view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) view.setBackgroundColor(color);
    }

    /** Sets the view's background. */
    public static void set(View view, android.graphics.drawable.Drawable background) {
        if (view != null) view.setBackground(background);
    }

    /** Tints the view's background (an image view's image too). */
    public static void setTint(View view, int color) {
        if (view == null) return;
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null) ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) view.setAlpha(alpha);
    }

    public static void setTranslationY(View view, float y) {
        if (view != null) view.setTranslationY(y);
    }

    // ---- clicks ---------------------------------------------------------------------------------------------------

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void set(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer != null && observer.isAlive()) observer.removeOnGlobalLayoutListener(listener);
    }

    // ---- sizes ----------------------------------------------------------------------------------------------------

    /** Density-independent pixels to whole pixels on this device. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // ---- finding views --------------------------------------------------------------------------------------------

    /** The view with this id in the given view's subtree (the view itself included), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T findChildById(View root, int id) {
        return findView(root, id);
    }

    public static <T extends View> T lookupView(View root, int id) {
        return findView(root, id);
    }

    /** The view with this id anywhere in the window that holds the animated card, or null. */
    public static <T extends View> T lookupView(AnimationTarget target, int id) {
        return findView(target.getRootView(), id);
    }

    public static <T extends View> T findView(AnimationTarget target, int id) {
        return findView(target.getRootView(), id);
    }

    /** The nearest ancestor (the view itself included) with this id, or null. */
    @SuppressWarnings("unchecked")
    /* The same look-ups from an animation target (every target is a view). */
    public static <T extends View> T findAncestorById(AnimationTarget target, int id) {
        return findAncestorById((View) target, id);
    }

    public static <T extends View> T findInRootById(AnimationTarget target, int id) {
        return findInRootById((View) target, id);
    }

    public static <T> T findAncestorOfType(AnimationTarget target, Class<T> type) {
        return findAncestorOfType((View) target, type);
    }

    /** A child of the screen header's view (none without a header). */
    public static <T extends View> T findChildById(ScreenHeaderView header, int id) {
        return header instanceof View ? findChildById((View) header, id) : null;
    }

    public static <T extends View> T findAncestorById(View view, int id) {
        Object v = view;
        while (v instanceof View) {
            if (((View) v).getId() == id) return (T) v;
            v = ((View) v).getParent();
        }
        return null;
    }

    /** The nearest ancestor (the view itself included) of this type, or null. */
    public static <T> T findAncestorOfType(View view, Class<T> type) {
        Object v = view;
        while (v != null) {
            if (type.isInstance(v)) return type.cast(v);
            v = v instanceof View ? ((View) v).getParent() : null;
        }
        return null;
    }

    /** The view with this id anywhere in the window that holds the view, or null. */
    public static <T extends View> T findInRootById(View view, int id) {
        if (view == null) return null;
        View root = view.getRootView();
        return findView(root != null ? root : view, id);
    }
}
