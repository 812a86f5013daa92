package zen;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The rows a feed list has shown (bound to its model); a row is registered once. */
public final class Registrar {
    private static final Set<FeedItem> registered = Collections.newSetFromMap(new WeakHashMap<>());

    private Registrar() {
    }

    public static boolean register(FeedItem item) {
        return item != null && registered.add(item);
    }
}
