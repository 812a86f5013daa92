package zen;

/** Where a card's item stands: new, shown on screen, or its showing tracked. */
public enum ItemStatus {
    NEW,
    SHOWN,
    TRACKED
}
