/*
 * Adds the two inset rects side by side into the list's padding, e.g. top 24 plus extra 56 gives
 * 80; the background view gets only the system top inset.
 */
package zen;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

/** Gives the onboarding's list the system insets plus the host's extra insets as padding. */
public class InsetsHelper {
    private final ListView list;
    private final View background;
    public Rect insets = new Rect();
    public Rect extraInsets = new Rect();

    public InsetsHelper(ListView list, ScrollListenerWrapper scrollListener, View background) {
        this.list = list;
        this.background = background;
    }

    /**
     * The rects are read only here, so call this again after changing insets or extraInsets.
     */
    public void apply() {
        list.setPadding(insets.left + extraInsets.left, insets.top + extraInsets.top,
                insets.right + extraInsets.right, insets.bottom + extraInsets.bottom);
        if (background != null) background.setPadding(0, insets.top, 0, 0);
    }
}
