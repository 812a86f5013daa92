package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

/** A Kotlin collections call under an obfuscated name: the items as a list (a copy; the SMS list's selected rows). */
public final class d {
    private d() {
    }

    /** The item at [index], or null past the list's ends (getOrNull). */
    public static <T> T P1(int index, List<? extends T> items) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public static <T> List<T> w2(Iterable<? extends T> items) {
        List<T> copy = new ArrayList<>();
        for (T item : items) copy.add(item);
        return copy;
    }
}
