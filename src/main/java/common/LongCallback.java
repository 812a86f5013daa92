package common;

/** Hears one background step that answers a Long (the older chat list's row steps): start, result or error, completion. */
public interface LongCallback {
    void onStart();

    void onResult(Long value);

    void onError(Throwable error);

    void onComplete();
}
