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

    /** A pull is under way: the list was pulled past its top and is not yet let go (asked after the touch ended). */
    public boolean canOverscroll() {
        return overscrollDistance > 0;
    }

    /** delta: the list's over-scroll (negative: pulled down); it counts while the finger is down at the list's top. */
    public void onOverscroll(int delta) {
        if (!touching || !feedView.isAtTop()) return;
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
