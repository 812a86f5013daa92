package common;

/** A wallet page's load states (the splash page). */
public interface LoginCallbacks extends LoginStepView {
    default void onLoadingChanged(boolean isLoading) {
    }

    default void onDataLoaded() {
    }

    default void onLoadFailed() {
    }

    default void onShowProgress() {
    }

    default void onCancel() {
    }

    default void onTimeout() {
    }

    /** The user asks to try again (the no-connection page). */
    default void onRetryRequested() {
    }
}
