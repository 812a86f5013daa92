package zen;

import java.util.function.Supplier;

import unnamed.ImageLoader;

/**
 * The feed's services as the older card base (FeedCardView) takes them: the photos' image loader, the session's ads, and where a
 * card's showing is reported; made from the feed's controller.
 */
public class FeedContext {
    public final CardContext feed;
    public final Supplier<ImageLoader> imageLoader;
    /** The session's ads for the rows. */
    public final Supplier<AdsProvider> providers;
    private final AdsProvider adsProvider = new AdsProvider();

    public FeedContext(CardContext feed) {
        this.feed = feed;
        this.imageLoader = feed::getImageLoader;
        this.providers = () -> adsProvider;
    }

    /** A card showed its item: counted as the feed's cards are. */
    public void report(FeedItem item) {
        if (item instanceof CardContent) feed.onCardShown((CardContent) item);
    }
}
