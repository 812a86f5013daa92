package o;

/** One saved layer of a picked item: the source path (the first entry is the photo itself). */
public final class TextEntryData {
    public final String text;

    public TextEntryData(String text) {
        this.text = text;
    }
}
