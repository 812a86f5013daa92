package unnamed;

/** A feed item as the video screen is opened with it: the item, its source's logo and whether the user liked it. */
public class AdsResponse {
    public final Item item;
    public boolean liked;
    private final String logo;

    public AdsResponse(Item item, String logo) {
        this.item = item;
        this.logo = logo;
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
