package common;

/** A media file's length (ms) and size (bytes), which the trim bar's size estimate is made from. */
public final class MediaMetadata {
    public final long duration;
    public final long size;

    public MediaMetadata(long duration, long size) {
        this.duration = duration;
        this.size = size;
    }
}
