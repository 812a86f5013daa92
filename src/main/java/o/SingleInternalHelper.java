package o;

/**
 * The answer of shared.DataLoader.loadById: the page found for a service id, or none (null). The page's
 * reader imports it under this name in place of RxJava's helper of the same simple name.
 */
public final class SingleInternalHelper {
    /** The found page, or null. */
    public final Page page;

    public SingleInternalHelper(Page page) {
        this.page = page;
    }

    /** A service's page: its address. */
    public static final class Page {
        public final String url;

        public Page(String url) {
            this.url = url;
        }
    }
}
