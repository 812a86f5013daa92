package o;

/** The chat data changed as a whole: the lists redraw every row. */
public final class DataChangedEvent {
}
