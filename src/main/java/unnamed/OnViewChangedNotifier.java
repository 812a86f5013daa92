package unnamed;

import common.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/** Tells a screen's view-binding listeners that its content view was set (the generated screens' runtime). */
public final class OnViewChangedNotifier {
    /** The notifier the screen being created registers its listeners with. */
    private static OnViewChangedNotifier current;

    private final List<ViewChangedListener> listeners = new ArrayList<>();

    /** Makes [notifier] the current one; returns the one it replaces. */
    public static OnViewChangedNotifier replaceInstance(OnViewChangedNotifier notifier) {
        OnViewChangedNotifier previous = current;
        current = notifier;
        return previous;
    }

    /** replaceInstance under the name of the androidannotations form of the generated screens. */
    public static OnViewChangedNotifier replaceNotifier(OnViewChangedNotifier notifier) {
        return replaceInstance(notifier);
    }

    public static void registerOnViewChangedListener(ViewChangedListener listener) {
        registerListener(listener);
    }

    public static void registerListener(ViewChangedListener listener) {
        if (current != null) current.listeners.add(listener);
    }

    public void notifyViewChanged(ViewFinder view) {
        for (ViewChangedListener listener : listeners) {
            listener.onViewChanged(view);
        }
    }
}
