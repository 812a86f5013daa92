package zen;

/** A row of the feed's model: its texts, its image and its button (the older card base shows it through these). */
public interface FeedItem {
    String getTitle();

    String getText();

    String getImageUrl();

    /** The row's button (null: none). */
    CardButtonStyle getButton();

    /** The row's ad data for an ad provider (null: none). */
    FeedBlock getBlock(String provider);
}
