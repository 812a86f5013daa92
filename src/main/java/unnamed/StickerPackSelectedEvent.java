package unnamed;

/** Posted on the event bus when a pack is picked in the older sticker market: the browser opens that pack. */
public final class StickerPackSelectedEvent {
    public final String packId;

    public StickerPackSelectedEvent(String packId) {
        this.packId = packId;
    }

    public String getPackId() {
        return packId;
    }
}
