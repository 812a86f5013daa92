package zen;

/** Told when the feed's items changed. */
public interface DataListener {
    void onDataChanged();
}
