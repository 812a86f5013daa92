package unnamed;

/** The kind of a toast message; an error stays on screen longer. */
public enum ToastType {
    INFO,
    ERROR
}
