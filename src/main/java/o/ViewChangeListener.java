package o;

import common.ViewFinder;

/** A generated fragment that binds its views once its view exists. */
public interface ViewChangeListener {
    void bindViews(ViewFinder finder);
}
