package zen;

/** A row's data for a banner provider, as the banner cards read it (unnamed.AdData is it in full). */
public class BannerExtras extends FeedBlock {
}
