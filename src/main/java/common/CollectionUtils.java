/*
 * List helpers in which a null collection counts as empty.
 */
package common;

import java.util.ArrayList;
import java.util.Arrays;

/** List steps. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        // Copied into a new ArrayList so the result can grow; Arrays.asList alone is fixed-size.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return !isNotEmpty(collection);
    }

    public static boolean isNotEmpty(java.util.Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
