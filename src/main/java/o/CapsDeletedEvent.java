package o;

/** A caps browser event on the event bus (CapsDeleted). */
public final class CapsDeletedEvent {
}
