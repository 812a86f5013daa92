/*
 * Holds the profile views, at most once each, and passes every new badge count to all of them.
 */
package zen;

import java.util.ArrayList;
import java.util.List;

import com.yandex.zenkit.feed.ZenProfileView;

/** The profile panels that show the menu's badge count. */
public class BadgeObserver {
    private final List<ZenProfileView> views = new ArrayList<>();

    public void register(ZenProfileView view) {
        if (!views.contains(view)) views.add(view);
    }

    public void unregister(ZenProfileView view) {
        views.remove(view);
    }

    void notify(int count) {
        // Iterates a copy, so a view may unregister while being notified.
        for (ZenProfileView view : new ArrayList<>(views)) view.setCounter(count);
    }
}
