package o;

/** Where the app's banner ad is shown, with the ad unit asked for there. */
public enum BannerAdPlacement {
    DEFAULT("banner_default");

    public final String adUnitId;

    BannerAdPlacement(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
