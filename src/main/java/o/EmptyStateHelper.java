package o;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** A page's empty-state view, taken off its parent when the page's views go. */
public final class EmptyStateHelper {
    private EmptyStateHelper() {
    }

    public static void detach(Activity activity, View emptyView) {
        if (emptyView != null && emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
    }

    /** The same, under the name the older SMS list calls. */
    public static void clear(Activity activity, View emptyView) {
        detach(activity, emptyView);
    }
}
