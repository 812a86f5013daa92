package o;

/** The item at a position is being processed (compressed, sent): its page stops taking drawing. */
public final class ProgressEvent extends MediaEvent {
    public final Item item;

    public ProgressEvent(Item item) {
        this.item = item;
    }

    public static final class Item {
        public final int position;

        public Item(int position) {
            this.position = position;
        }
    }
}
