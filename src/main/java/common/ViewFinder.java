package common;

import android.view.View;

/**
 * Something generated view code can look views up in (an activity, fragment or view). The generated classes call
 * the look-up by two names; each implements one, and the other hands on to it.
 */
public interface ViewFinder {

    default <T extends View> T internalFindViewById(int id) {
        return findView(id);
    }

    default <T extends View> T findView(int id) {
        return internalFindViewById(id);
    }

    /** The look-up under the name the backup settings screen implements. */
    default <T extends View> T findViewById2(int id) {
        return findView(id);
    }

    /** The look-up under the name the games search screen implements. */
    default <T extends View> T findViewById4(int id) {
        return findView(id);
    }

    /** The look-up under the view's own name (the generated fragments implement this one). */
    default <T extends View> T findViewById(int id) {
        return findView(id);
    }
}
