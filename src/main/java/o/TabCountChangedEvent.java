package o;

/** The count of unseen shop packs changed: the sticker browser's market tab badge is counted again. */
public final class TabCountChangedEvent {
}
