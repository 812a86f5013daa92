package common;

/** A permission answer in the success/failure form some callers implement: it is a PermissionCallback. */
public interface ResultCallback extends PermissionCallback {

    /** The permissions were granted. */
    void onSuccess();

    /** The permissions were refused. */
    void onFailure();

    @Override
    default void onGranted() {
        onSuccess();
    }

    @Override
    default void onDenied() {
        onFailure();
    }
}
