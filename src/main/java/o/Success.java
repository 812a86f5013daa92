package o;

/** A request that answered: its value. */
public final class Success<T> extends Result<T> {
    public final T value;

    public Success(T value) {
        this.value = value;
    }
}
