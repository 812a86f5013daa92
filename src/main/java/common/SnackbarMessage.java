package common;

import android.app.Activity;

import o.SnackbarType;

/** A snackbar waiting its turn: the screen it shows on, its text and look. */
public final class SnackbarMessage {
    public final Activity activity;
    public final String text;
    public final SnackbarType type;

    public SnackbarMessage(Activity activity, String text, SnackbarType type) {
        this.activity = activity;
        this.text = text;
        this.type = type;
    }
}
