package o;

/** A request that failed: why. */
public final class Failure<T> extends Result<T> {
    public final ApiError error;

    public Failure(ApiError error) {
        this.error = error;
    }
}
