package zen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.utils.ZenFontType;

import java.util.Map;

/**
 * The feed's text styling: a text's font (its zen_font attribute, from the layout or its text appearance) is the
 * host's font of that kind (the configuration's fonts) or the system's; finds the screen a feed view lives on.
 */
public final class TextStyler {
    private TextStyler() {
    }

    /** The context the feed's views are made with (the host's; the theme is laid on by ThemedContext). */
    public static Context wrap(Context context) {
        return context;
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** attrs: the layout's (or null); styleRes: a default style or text appearance (or 0). */
    public static void applyFont(TextView view, AttributeSet attrs, int styleRes) {
        TypedArray a = attrs != null
                ? view.getContext().obtainStyledAttributes(attrs, R.styleable.ZenFont, 0, styleRes)
                : view.getContext().obtainStyledAttributes(styleRes, R.styleable.ZenFont);
        ZenFontType type = ZenFontType.fromString(a.getString(R.styleable.ZenFont_zen_font));
        a.recycle();
        if (type != null) view.setTypeface(typeface(type), type == ZenFontType.BOLD || type == ZenFontType.BOLD_SPARSE ? Typeface.BOLD : Typeface.NORMAL);
        if (type == ZenFontType.BOLD_SPARSE) view.setLetterSpacing(0.05f);
    }

    public static void applyStyle(TextView view, AttributeSet attrs, int styleRes) {
        applyFont(view, attrs, styleRes);
    }

    private static Typeface typeface(ZenFontType type) {
        Map fonts = Zen.isInitialized() ? Zen.getConfig().getFonts() : null;
        Object host = fonts == null ? null : fonts.get(type);
        if (host instanceof Typeface) return (Typeface) host;
        switch (type) {
            case LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            default:
                return Typeface.DEFAULT;
        }
    }
}
