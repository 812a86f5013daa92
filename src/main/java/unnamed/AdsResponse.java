package unnamed;

/** A feed item as the video screen is opened with it: the item, its source's logo and whether the user liked it. */
public class AdsResponse {
    public final Item item;
    public boolean liked;
    /** Shown on screen, its showing tracked (seen long enough), and where it stands now. */
    public boolean shown;
    public boolean tracked;
    public zen.ItemStatus status = zen.ItemStatus.NEW;
    private final String logo;
    /** The feed's item this response was made from (of(...)), or null. */
    public zen.CardContent content;
    /** The user hid the item (its ads' showing is not reported then). */
    public boolean hidden;
    /** The user's reaction to the item. */
    public zen.ItemReaction reaction = zen.ItemReaction.None;

    public AdsResponse(Item item, String logo) {
        this.item = item;
        this.logo = logo;
    }

    /** A feed item as a card of the session's kind (CardView) shows it. */
    public static AdsResponse of(zen.CardContent content) {
        Item item = new Item();
        item.title = content.getTitle();
        item.link = content.getLink();
        item.image = content.getPhotoUrl();
        item.domain = content.getDomain();
        AdsResponse response = content.items != null
                ? new CompositeAdsResponse(item, content.getLogoUrl(), content.items)
                : new AdsResponse(item, content.getLogoUrl());
        response.content = content;
        response.hidden = content.dismissed;
        response.reaction = content.reaction;
        return response;
    }

    /** The row's ad data for the provider (null: the row has none for it). */
    public AdData getAdData(String provider) {
        return content == null ? null : content.ads.get(provider);
    }

    public String getLogo() {
        return logo;
    }

    public static class Item {
        public String title;
        public String link;
        public String image;
        public String domain;
        public String eventBulk;
        public final StatLinks statLinks = new StatLinks();
        public final StatEvents statEvents = new StatEvents();
        public final VideoInfo videoInfo = new VideoInfo();
    }

    /** Where play, pause and end of the video are reported. */
    public static class StatLinks {
        public String playLink;
        public String pauseLink;
        public String endLink;
    }

    public static class StatEvents {
        public String playEvent;
        public String pauseEvent;
        public String endEvent;
    }

    /** The video: its id, provider, player page and the user agent the page wants. */
    public static class VideoInfo {
        public String id;
        public String provider;
        public String player;
        public String userAgent;
    }
}
