package o;

import java.util.ArrayList;
import java.util.Arrays;

/** Kotlin's collection builders as the older settings pages call them. */
public final class IterableUtil {

    private IterableUtil() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The first element, or null when there is none. */
    public static <T> T first(Iterable<T> items) {
        java.util.Iterator<T> it = items.iterator();
        return it.hasNext() ? it.next() : null;
    }
}
