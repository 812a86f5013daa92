package common;

import android.os.Bundle;

/** Gets what a popup (the media editor's emoji and text popups) answers: its request code and its result extras. */
public interface PopupResultListener {
    void onResult(int requestCode, Bundle result);
}
