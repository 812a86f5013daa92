package zen;

import android.content.Context;
import android.util.TypedValue;

/** Reads the feed theme's attributes (colours, switches) from a context. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** An image view given back after its picture was dropped: no tint or fade a last picture left. */
    public static void resetImage(android.widget.ImageView view) {
        view.clearColorFilter();
        view.setAlpha(1f);
    }

    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    public static int getAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static boolean resolveBoolean(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) && value.data != 0;
    }

    public static boolean readBoolAttr(Context context, int attr) {
        return resolveBoolean(context, attr);
    }

    /** The theme's boolean attribute (false when the theme has none). */
    public static boolean getBooleanAttribute(Context context, int attr) {
        return resolveBoolean(context, attr);
    }

    public static boolean getThemeBoolean(Context context, int attr) {
        return resolveBoolean(context, attr);
    }

    public static android.view.Display getDefaultDisplay(Context context) {
        return ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /** Shows a loaded picture in the view (none: the view is emptied). */
    public static void showImage(Context context, android.graphics.Bitmap bitmap, android.widget.ImageView view) {
        if (view == null) return;
        if (bitmap == null) {
            view.setImageDrawable(null);
        } else {
            view.setImageDrawable(new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap));
        }
    }

    /** The size of the activity's display (pixels; the default display's for no activity). */
    public static android.graphics.Point getScreenSize(android.app.Activity activity) {
        android.util.DisplayMetrics metrics = activity != null ? activity.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The activity behind a context (null: none). */
    public static android.app.Activity getActivity(Context context) {
        return unnamed.ContextUtils.findActivity(context);
    }
}
