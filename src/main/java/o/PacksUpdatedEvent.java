package o;

/** Posted on the event bus when the user's sticker packs changed (added, removed, reordered, merged). */
public final class PacksUpdatedEvent {
}
