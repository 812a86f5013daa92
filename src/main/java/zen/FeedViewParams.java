package zen;

import android.graphics.Rect;

/** Layout values the host set before a feed or onboarding view existed; given to each such view as it is made. */
public class FeedViewParams {
    public Rect insets;
    public Rect extraInsets;
    public float feedTranslationY;
    /** The pull-up progress; -1: not set. */
    public float progress = -1.0F;
    public boolean overscrollDisabled;
}
