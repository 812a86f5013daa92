package zen;

/** What holds the feed's tabs. */
public interface TabBarHost {
}
