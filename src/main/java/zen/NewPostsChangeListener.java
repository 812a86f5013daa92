package zen;

/** Told when newer posts wait on the server than the feed shows. */
public interface NewPostsChangeListener {
    void onNewPostsAvailable();
}
