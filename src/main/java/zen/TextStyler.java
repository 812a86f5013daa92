package zen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** Finds the screen a feed view lives on, and wraps the host's context for the feed's views. */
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
}
