package o;

/** A channel message's view count, as the channel server reports it. */
public class ViewCountExtension extends ExtensionElement {
    public ViewCountExtension() {
        super("viewcount", null);
    }

    /** One of the code's hidden strings (its attribute name): it stays hidden, so this refuses. */
    public static String decodeName(char[] encoded) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
