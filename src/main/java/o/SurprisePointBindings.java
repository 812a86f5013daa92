package o;

import javax.inject.Inject;

/** The surprise-point feature's implementations that the app's graph binds. */
public final class SurprisePointBindings {
    private SurprisePointBindings() {
    }

    /** The surprise-point feature, made by the graph. */
    public static final class DelegateImpl implements SurprisePointDelegate {
        @Inject
        public DelegateImpl() {
        }
    }
}
