package unnamed;

/** Posted on the event bus when the user added a sticker pack (its id). */
public final class PackAddedEvent {
    public final String packId;

    public PackAddedEvent(String packId) {
        this.packId = packId;
    }
}
