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

    /** The item, under the name the web video card reads. */
    public final Item m;
    /** The user started this item's video (it may then start again by itself, whatever the setting). */
    public boolean g;

    public AdsResponse(Item item, String logo) {
        this.item = item;
        this.m = item;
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
        if (content.video != null) {
            VideoInfo video = item.videoInfo;
            video.id = video.c = content.video.id;
            video.provider = video.b = content.video.provider;
            video.player = video.a = content.video.player;
            video.userAgent = video.d = content.video.userAgent;
            video.e = content.video.autoplay;
            item.statLinks.playLink = item.statLinks.j = content.trackingEvents.play;
            item.statLinks.pauseLink = item.statLinks.k = content.trackingEvents.pause;
            item.statLinks.endLink = item.statLinks.i = content.trackingEvents.end;
            item.statEvents.playEvent = item.statEvents.p = content.statEvents.play;
            item.statEvents.pauseEvent = item.statEvents.q = content.statEvents.pause;
            item.statEvents.endEvent = item.statEvents.o = content.statEvents.end;
            item.eventBulk = item.m = content.video.bulk;
        }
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
        /* The same under the names the web video card reads: links, events, the bulk parameters and the video. */
        public final StatLinks w = statLinks;
        public final StatEvents z = statEvents;
        public String m;
        public final VideoInfo y = videoInfo;
    }

    /** Where play, pause and end of the video are reported. */
    public static class StatLinks {
        public String playLink;
        public String pauseLink;
        public String endLink;
        /* end, play and pause links as the web video card reads them */
        public String i;
        public String j;
        public String k;
    }

    public static class StatEvents {
        public String playEvent;
        public String pauseEvent;
        public String endEvent;
        /* end, play and pause events as the web video card reads them */
        public String o;
        public String p;
        public String q;
    }

    /** The video: its id, provider, player page and the user agent the page wants. */
    public static class VideoInfo {
        public String id;
        public String provider;
        public String player;
        public String userAgent;
        /* player page, provider, id and user agent as the web video card reads them; e: the video starts by itself */
        public String a;
        public String b;
        public String c;
        public String d;
        public boolean e;
    }
}
