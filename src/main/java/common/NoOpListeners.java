package common;

import android.view.View;

/** Taps a bubble takes so that they start nothing else (the default template bubble has no action). */
public final class NoOpListeners {
    public static final View.OnClickListener noOpListener = view -> {
    };

    private NoOpListeners() {
    }
}
