package unnamed;

/** Posted on the event bus when the user starts scrolling a sticker grid, so an open sticker preview ends. */
public final class ScrollStartedEvent {
}
