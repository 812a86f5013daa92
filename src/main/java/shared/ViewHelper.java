package shared;

import android.content.Context;
import android.view.View;

import com.sysabex.biputil.KeyboardUtils;

/** Readies a screen's view once shown: the soft keyboard a search left open is hidden (and the view's focus cleared). */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void prepare(Context context, View view, boolean clearFocus) {
        KeyboardUtils.hideKeyboard(context, view, clearFocus);
    }
}
