package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The older feed card base: given the feed's services once (setup), then an item to show (bind, then counted shown),
 * and recycled when its row takes another item.
 */
public abstract class FeedCardView extends FrameLayout {
    /** The feed's services (the image loader) and where the card's showing is reported: the same context. */
    public FeedContext services;
    public FeedContext cardEvents;
    /** The item shown (null: none). */
    public FeedItem callback;

    public FeedCardView(Context context) {
        super(context);
    }

    public FeedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Called by the feed's list once per row. */
    public final void attach(FeedContext context) {
        services = context;
        cardEvents = context;
        setup(context);
    }

    /** Called by the feed's list with the row's item (a reused row recycles the old one first). */
    public final void present(FeedItem item) {
        if (callback != null) recycle();
        callback = item;
        bind(item);
        onShown();
    }

    public abstract void setup(FeedContext context);

    public abstract void bind(FeedItem item);

    public abstract void recycle();

    public void onShown() {
    }

    /** The card left the window: what it shows is let go. */
    public void detach() {
        if (callback != null) recycle();
        callback = null;
    }
}
