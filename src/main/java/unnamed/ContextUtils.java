package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The feed's screens' context helpers. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The context a screen's views are made in: the screen itself. */
    public static Context getContext(Context context) {
        return context;
    }

    /** The feed's controller is set up before its views are made. */
    public static void prepare() {
        zen.IceboardHost.initialize();
    }

    /** The activity behind a context, or null (an application or service context). */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The activity a view is shown in, or null. */
    public static Activity getActivity(android.view.View view) {
        return findActivity(view.getContext());
    }
}
