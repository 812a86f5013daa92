package o;

import androidx.fragment.app.Fragment;

/** A page that hosts a child page and hears when it is hidden or shown. */
public interface TargetFragmentCallback {
    void onChildHiddenChanged(Fragment child, boolean hidden);

    /** The same, under the name the games page calls. */
    default void onTargetHidden(Fragment child, boolean hidden) {
        onChildHiddenChanged(child, hidden);
    }
}
