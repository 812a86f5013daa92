package zen;

import feedview.FeedViewContract;

/**
 * The feed list pulled down past its top: the pull (damped by resilience and compression) is reported as a progress
 * towards the threshold; let go beyond it, the listener hears "released past the threshold".
 */
public class OverscrollController {
    public final FeedViewContract feedView;
    public OverscrollListener listener = OverscrollListener.NOOP;
    public float threshold;
    public int resilience = 1;
    public int compression = 1;
    public float overscrollDistance;
    public boolean touching;
    private boolean locked;

    public OverscrollController(FeedViewContract feedView) {
        this.feedView = feedView;
    }

    /** While a release is being handled, new pulls are not taken. */
    public boolean isLocked() {
        return locked;
    }

    public boolean canOverscroll() {
        return touching && feedView.isAtTop();
    }

    /** delta: the list's over-scroll (negative: pulled down). */
    public void onOverscroll(int delta) {
        if (!canOverscroll()) return;
        overscrollDistance = Math.max(0, overscrollDistance - delta / (float) Math.max(1, resilience * compression));
        listener.onOverscroll(threshold <= 0 ? 0 : Math.min(1, overscrollDistance / threshold));
    }

    public void setReleased(boolean pastThreshold) {
        locked = true;
        listener.onOverscrollReleased(pastThreshold);
        overscrollDistance = 0;
        locked = false;
    }
}
