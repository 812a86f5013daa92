package zen;

/** The count shown on the menu's comments row (new replies); it tells the profile panels when it changes. */
public class BadgeCounter extends BadgeSource {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
        ((BadgeObserver) getObserver()).notify(value);
    }
}
