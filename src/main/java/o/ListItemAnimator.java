package o;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The caps row's item animator: no change animation (a refreshed cap does not blink). */
public final class ListItemAnimator extends DefaultItemAnimator {
    public ListItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
