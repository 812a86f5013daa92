package common;

import android.app.Activity;

/** The screen an outgoing call was started from: its dialogs and permission prompts show over this activity. */
public interface ProviderInterface {
    Activity getActivity();
}
