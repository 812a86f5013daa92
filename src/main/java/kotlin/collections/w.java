package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A Kotlin collections call under an obfuscated name. Nothing shows which one it is, so it hands the list on
 * (as a copy).
 */
public final class w {
    private w() {
    }

    public static <T> List<T> S1(Iterable<? extends T> items) {
        List<T> copy = new ArrayList<>();
        for (T item : items) copy.add(item);
        return copy;
    }
}
