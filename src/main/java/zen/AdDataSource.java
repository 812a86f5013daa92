package zen;

/** The session's ads as the newer cards (BaseCardView) take them: the same as the older base's AdsProvider. */
public class AdDataSource extends AdsProvider {
}
