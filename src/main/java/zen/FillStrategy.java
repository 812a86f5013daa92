package zen;

/** How a place takes ads: all it asked for (waiting for loads), or what is there now. */
public enum FillStrategy {
    FILL_ALL,
    AVAILABLE
}
