package support;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.ArrayList;
import java.util.List;

/** The generated screens' view binding runtime: a screen's listeners hear when its content view is set. */
public final class ViewNotifiers {
    private ViewNotifiers() {
    }

    public static final class OnViewChangedNotifier {
        /** The notifier the screen being created registers its listeners with. */
        public static OnViewChangedNotifier currentNotifier;

        public final List<OnViewChangedListener> listeners = new ArrayList<>();

        public void notifyViewChanged(HasViews hasViews) {
            for (OnViewChangedListener listener : listeners) {
                listener.onViewChanged(hasViews);
            }
        }
    }
}
