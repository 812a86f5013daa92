package o;

/**
 * The sticker/caps server presenter the my-stickers service starts: its handle keeps the owner that gets the fetched
 * packs, the server's base address and the callbacks.
 */
public final class CapsPresenter {
    public final PresenterHandle handle = new PresenterHandle();

    /** The presenter's hidden log texts: their tables are empty in this tree, so none is decoded. */
    public static String decodeString(int[] data, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
