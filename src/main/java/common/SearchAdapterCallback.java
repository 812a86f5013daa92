package common;

import android.app.Activity;

/** The page an older search list serves: its screen asks the permissions. */
public interface SearchAdapterCallback {
    Activity getActivity();
}
