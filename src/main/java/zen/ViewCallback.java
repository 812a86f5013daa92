package zen;

/** Told when the user signs in or out. */
public interface ViewCallback {
    void onAuthChanged();
}
