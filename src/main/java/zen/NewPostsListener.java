package zen;

/** Told of taps on the "new posts" button: on its message, or on its up arrow. */
public interface NewPostsListener {
    void onNewPostsClicked();

    void onUpClicked();
}
