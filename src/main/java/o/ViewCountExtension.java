package o;

/** A channel message's view count, as the channel server reports it. */
public class ViewCountExtension extends ExtensionElement {
    public ViewCountExtension() {
        super("viewcount", null);
    }

    /** The view count, under its attribute name (the hidden name the REST sender puts it under). */
    public void setViewCount(int viewCount) {
        put(decodeName(new char[]{'\u045d', '\u86dd', '\u042b', '\ud6f1', '\u86fe', '\ufd0f', '\u21e2', '\uf5b8', '\uead2', '\uec15', '\u30e6', '\ue48d', '\ud9f1'}).intern(), String.valueOf(viewCount));
    }

    /** One of the code's hidden strings (its attribute name): it stays hidden, so this refuses. */
    public static String decodeName(char[] encoded) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
