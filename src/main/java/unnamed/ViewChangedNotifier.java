package unnamed;

import org.androidannotations.api.view.HasViews;

import java.util.ArrayList;
import java.util.List;

/** Tells a screen's Injectables that its content view was set (the generated screens' runtime). */
public final class ViewChangedNotifier {
    /** The notifier the screen being created registers with. */
    private static ViewChangedNotifier current;

    private final List<Injectable> injectables = new ArrayList<>();

    /** Makes [notifier] the current one; returns the one it replaces. */
    public static ViewChangedNotifier replaceNotifier(ViewChangedNotifier notifier) {
        ViewChangedNotifier previous = current;
        current = notifier;
        return previous;
    }

    public static void registerInjectable(Injectable injectable) {
        if (current != null) current.injectables.add(injectable);
    }

    public void notifyViewChanged(HasViews views) {
        for (Injectable injectable : injectables) {
            injectable.onViewChanged(views);
        }
    }
}
