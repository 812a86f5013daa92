package zen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Follows a feed's video cards as the feed scrolls and lays out: the card of highest priority (the most in sight of
 * those that may play) is in the viewport, every other one is out of it. Cards are held weakly.
 */
public class ViewportMonitor {
    public final List<WeakReference<ViewportListener>> listeners = new ArrayList<>();

    public void update() {
        List<ViewportListener> live = new ArrayList<>();
        for (Iterator<WeakReference<ViewportListener>> it = listeners.iterator(); it.hasNext(); ) {
            ViewportListener listener = it.next().get();
            if (listener == null || live.contains(listener)) {
                it.remove();
            } else {
                live.add(listener);
            }
        }
        ViewportListener best = null;
        int bestPriority = 0;
        for (ViewportListener listener : live) {
            int priority = listener.getPriority();
            if (priority > bestPriority) {
                best = listener;
                bestPriority = priority;
            }
        }
        for (ViewportListener listener : live) {
            if (listener != best) listener.onLeaveViewport();
        }
        if (best != null) best.onEnterViewport();
        for (ViewportListener listener : live) listener.onViewportChanged();
    }
}
