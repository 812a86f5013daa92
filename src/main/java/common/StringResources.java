package common;

/** A string resource formatted with its arguments (o.StringFormatter under the name the search page uses). */
public final class StringResources {
    private StringResources() {
    }

    public static String format(int resId, Object... args) {
        return o.StringFormatter.format(resId, args);
    }
}
