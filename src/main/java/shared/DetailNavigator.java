package shared;

/** The wallet's page host as the no-connection page talks to it: try the session again. */
public interface DetailNavigator {
    void onRetryRequested();
}
