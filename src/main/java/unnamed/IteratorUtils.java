/*
 * Drops matching elements in place through the iterator's own remove, so the underlying collection
 * must support removal.
 */
package unnamed;

import java.util.Iterator;
import java.util.function.Predicate;

public final class IteratorUtils {
    private IteratorUtils() {
    }

    /** Removes each element that matches. */
    public static <T> void removeMatching(Iterator<T> iterator, Predicate<? super T> match) {
        while (iterator.hasNext()) {
            if (match.test(iterator.next())) iterator.remove();
        }
    }
}
