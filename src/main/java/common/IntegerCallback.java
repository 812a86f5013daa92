package common;

/** Hears one background step that answers a Integer (the older chat list's row steps): start, result or error, completion. */
public interface IntegerCallback {
    void onStart();

    void onResult(Integer value);

    void onError(Throwable error);

    void onComplete();
}
