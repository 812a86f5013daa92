package zen;

/** Where the badge count's observers are. */
public class BadgeSource {
    private final BadgeObserver observer = new BadgeObserver();

    public Object getObserver() {
        return observer;
    }
}
