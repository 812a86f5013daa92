package unnamed;

/**
 * An ad row's data for one ad provider, as the feed gives it: how its ads are laid out (card mode "single", else small
 * or multi by the ads' count; the face type) and where a face's click and show are reported (pixel addresses,
 * counter addresses with their parameters).
 */
public class AdData extends zen.BannerExtras {
    public String provider;
    public String cardMode;
    public String faceType;
    /** The provider's ad block the row's ads load from (null: none named). */
    public String placementId;
    public final Urls pixelUrls = new Urls();
    public final Urls statUrls = new Urls();
    public String statParams;

    public static final class Urls {
        public String click;
        public String show;
    }
}
