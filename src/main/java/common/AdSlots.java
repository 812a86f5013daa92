package common;

/** The ad units of the app's banner places. */
public final class AdSlots {
    public static final String GAMES_PAGE = "banner_games_page";

    private AdSlots() {
    }
}
