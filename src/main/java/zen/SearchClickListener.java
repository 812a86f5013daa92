package zen;

/** Told when the user taps the feed's search. */
public interface SearchClickListener {
    void onSearchClick();
}
