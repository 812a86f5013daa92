package unnamed;

import com.yandex.zenkit.feed.views.CardView;

import zen.ItemStatus;
import zen.VisibilityMode;

/**
 * Counts a card's item as seen once enough of the card has shown for a while (a second; half a second when a tenth
 * counts): the item is then tracked and the showing is logged.
 */
public class VisibilityTracker implements Runnable {
    private final CardView card;
    private VisibilityMode scheduled;

    public VisibilityTracker(CardView card, byte unused) {
        this.card = card;
    }

    public void schedule(VisibilityMode mode) {
        if (scheduled == mode) return;
        cancel();
        scheduled = mode;
        card.mainHandler.postDelayed(this, mode == VisibilityMode.PARTIAL ? 500L : 1000L);
    }

    public void cancel() {
        scheduled = null;
        card.mainHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        scheduled = null;
        AdsResponse item = card.getItem();
        if (item == null || item.tracked) return;
        item.tracked = true;
        item.shown = true;
        item.status = ItemStatus.TRACKED;
        zen.IceboardHost.logEvent("card", "tracked", item.item.title);
    }
}
