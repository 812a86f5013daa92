package zen;

/** Told how far the feed is pulled up over the host's screen (0..1). */
public interface PullListener {
    void onPullUpProgress(float progress);
}
