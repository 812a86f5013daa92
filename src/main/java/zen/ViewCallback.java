package zen;

/** Told when the user signs in or out. A login row takes the call as hideContent (its sign-in offer goes away). */
public interface ViewCallback {
    default void onAuthChanged() {
        hideContent();
    }

    default void hideContent() {
    }
}
