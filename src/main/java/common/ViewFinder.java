package common;

import android.view.View;

/** Something generated view code can look views up in (an activity, fragment or view). */
public interface ViewFinder {

    <T extends View> T internalFindViewById(int id);
}
