package o;

import common.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/** The view binding of the generated dialogs. */
public final class ViewChangeSupport {
    private ViewChangeSupport() {
    }

    /** One dialog's binding: the listeners registered while it was created bind their views from its view. */
    public static final class Notifier {
        /** The notifier of the dialog being created. */
        public static Notifier current;

        public final List<ViewChangeListener> listeners = new ArrayList<>();

        public void bind(ViewFinder finder) {
            for (ViewChangeListener listener : listeners) {
                listener.bindViews(finder);
            }
        }
    }
}
