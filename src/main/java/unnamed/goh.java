package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The view binding of one generated screen: binders made while it is current register with it, and are bound when
 * the screen's content is set.
 */
public final class goh {
    private static goh current;

    private final Set<gog> listeners = new LinkedHashSet<>();

    /** Makes [notifier] current; returns the one it replaces. */
    public static goh a(goh notifier) {
        goh previous = current;
        current = notifier;
        return previous;
    }

    /** Registers a binder with the current notifier. */
    public static void a(gog listener) {
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    /** The screen's content is set: each binder binds its views from it. */
    public void a(gof hasViews) {
        for (gog listener : listeners) {
            listener.onViewChanged(hasViews);
        }
    }
}
