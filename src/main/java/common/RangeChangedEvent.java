package common;

/** A video page's item (its id) got a new kept part, start and end in ms. */
public final class RangeChangedEvent {
    public final long itemId;
    public final long startTime;
    public final long endTime;

    public RangeChangedEvent(long itemId, long startTime, long endTime) {
        this.itemId = itemId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
