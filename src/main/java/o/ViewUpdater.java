package o;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/** Animates the changes made to a view group between beginUpdate and endUpdate (the transition library's delayed transition). */
public final class ViewUpdater {
    private ViewUpdater() {
    }

    /** Starts recording [root]'s changes; a null transition animates them with the default one. */
    public static void beginUpdate(ViewGroup root, Transition transition) {
        TransitionManager.beginDelayedTransition(root, transition);
    }

    /** Ends the recording: the changes run from here. */
    public static void endUpdate(ViewGroup root) {
        TransitionManager.endTransitions(root);
    }
}
