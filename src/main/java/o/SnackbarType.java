package o;

/** How a queued snackbar looks. */
public enum SnackbarType {
    DEFAULT
}
