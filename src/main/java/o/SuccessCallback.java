package o;

/** Handed the result of an operation that succeeded. */
public abstract class SuccessCallback {
    public abstract void onSuccess(Object result);
}
