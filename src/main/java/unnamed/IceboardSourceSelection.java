package unnamed;

/** A source picked or let go on the iceboarding screen: its id and whether it is picked now. */
public class IceboardSourceSelection {
    public final String source;
    public final boolean selected;

    public IceboardSourceSelection(String source, boolean selected) {
        this.source = source;
        this.selected = selected;
    }
}
