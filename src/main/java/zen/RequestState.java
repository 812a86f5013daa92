package zen;

/** Where an ads request stands: loading, served, put back for later, or dropped (its place is gone). */
public enum RequestState {
    Processing,
    Processed,
    Shifted,
    Dropped
}
