package o;

/** The games page's banner slot (its ad unit, as the games tab names it). */
public final class GamingAdSlots {
    public static final String SLOT = common.AdSlots.GAMES_PAGE;

    private GamingAdSlots() {
    }
}
