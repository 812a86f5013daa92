package shared;

import androidx.fragment.app.Fragment;

/** The wallet's page host and its card step: load states, and the wallet closing. */
public interface FragmentListener extends common.LoginCallbacks {
    /** The wallet closes (the job it was opened for cannot go on): its screen finishes. */
    default void onClose() {
        if (this instanceof Fragment && ((Fragment) this).getActivity() != null) {
            ((Fragment) this).requireActivity().finish();
        }
    }
}
