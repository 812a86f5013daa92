package o;

/** A caps browser event on the event bus (RequestBrowserListener). */
public final class RequestBrowserListenerEvent {
}
