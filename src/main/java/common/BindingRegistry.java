package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the binders that register while a generated screen is being built, and binds them once its
 * views are there. A generated class sets {@link Holder#current} to its own holder around its init,
 * binders add themselves to it, and the class calls {@link Holder#bind} after setContentView.
 */
public final class BindingRegistry {

    private BindingRegistry() {
    }

    public static final class Holder {

        /** The holder binders register with right now (null outside a generated init). */
        public static Holder current;

        public final List<ViewBinder> listeners = new ArrayList<>();
        /** The same list as {@link #listeners}, under the names some generated classes use. */
        public final List<ViewBinder> targets = listeners;
        public final List<ViewBinder> activities = listeners;

        /** Lets every registered binder bind its views from the finder. */
        public void bind(ViewFinder finder) {
            for (ViewBinder binder : new ArrayList<>(listeners)) {
                binder.bindViews(finder);
            }
        }

        public void notifyViews(ViewFinder finder) {
            bind(finder);
        }

        public void inject(ViewFinder finder) {
            bind(finder);
        }
    }
}
