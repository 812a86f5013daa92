package unnamed;

/** The targeted notifications screen as the feedback sender reports to it. */
public interface TargetedPnCallback {
    void showProgress();

    void hideProgress();

    /** The server took the status of this pid. */
    void onFeedBackArrived(String pid);

    void onFeedBackError(Throwable e);
}
