package zen;

/** An ad row's data for one ad provider, as the older card base reads it (unnamed.AdData is it in full). */
public class FeedBlock {
}
