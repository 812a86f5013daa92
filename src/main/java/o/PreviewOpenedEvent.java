package o;

/** A grouped media preview was opened from a chat row. */
public final class PreviewOpenedEvent {
}
