package o;

/**
 * A data request's outcome (the wallet's BaseDataManager): Success with the answer, Failure with its ApiError, or
 * Empty (answered without a body). INSTANCE is the one value a callback returns when it has nothing to return.
 */
public abstract class Result<T> {
    public static final Result INSTANCE = new Empty<>();

    Result() {
    }
}
