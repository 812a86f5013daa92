package zen;

/** Told when the feed starts or stops loading. */
public interface LoadingListener {
    void onLoadingChanged(boolean loading);
}
