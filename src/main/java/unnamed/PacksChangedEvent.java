package unnamed;

/** Posted on the event bus when the sticker packs shown by the older browser changed, so its lists reload. */
public final class PacksChangedEvent {
}
