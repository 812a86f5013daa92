package o;

/** A caps browser event on the event bus (CapsUpdated). */
public final class CapsUpdatedEvent {
}
