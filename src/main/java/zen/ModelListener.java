package zen;

/** Told when one item of the feed changed (liked, hidden ...). */
public interface ModelListener {
    void onItemChanged(CardContent item);
}
