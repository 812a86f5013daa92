package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysabex.biputil.ViewUtils;

import java.util.List;

/** The forward contact rows' text helpers. */
public final class TextHighlightUtil {
    private TextHighlightUtil() {
    }

    /** The text with the search's words marked. */
    public static CharSequence a(Context context, List<String> words, String text) {
        return ViewUtils.highlightMatches(context, words, text);
    }

    /** Closes the keyboard before a tapped row opens its chat. */
    public static void a(Context context, View view) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
