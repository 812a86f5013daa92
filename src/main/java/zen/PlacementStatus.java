package zen;

/** What an ads manager tells its listener about a request. */
public final class PlacementStatus {
    /** Waiting in the queue (the placement is blocked or another load runs). */
    public static final int QUEUED = 0;
    /** The placement has the ads ready. */
    public static final int READY = 1;
    /** The place got its ads. */
    public static final int LOADED = 2;
    /** The place is gone. */
    public static final int DROPPED = 3;
    /** The place already had its ads. */
    public static final int CACHED = 4;
    /** A request for the place is already waiting. */
    public static final int WAITING = 5;

    private PlacementStatus() {
    }
}
