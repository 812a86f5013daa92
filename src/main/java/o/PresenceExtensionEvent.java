package o;

/** Posted on the EventBus when the user's own presence carries PresenceManager's extension with a value. */
public final class PresenceExtensionEvent {
}
