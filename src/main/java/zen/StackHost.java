package zen;

/** What holds the feed's screens on top of each other. */
public interface StackHost {
}
