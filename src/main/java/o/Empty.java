package o;

/** A request that answered without a body. */
public final class Empty<T> extends Result<T> {
    public Empty() {
    }
}
