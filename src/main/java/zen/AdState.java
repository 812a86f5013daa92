package zen;

/** The state of an ad bound into a face: shown and running, paused, or let go. */
public enum AdState {
    RESUMED,
    PAUSED,
    DESTROYED
}
