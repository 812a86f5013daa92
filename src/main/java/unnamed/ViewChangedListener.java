package unnamed;

import common.ViewFinder;

/** Generated view code that binds its fields once its holder's content view is set. */
public interface ViewChangedListener {
    void onViewChanged(ViewFinder view);
}
