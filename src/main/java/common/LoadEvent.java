package common;

/**
 * A step of a paged search: {@link #status} 0 a new search, 1 a page is loading, 2 a page came ({@link #data}: its
 * row count), 3 it failed ({@link #data}: the error).
 */
public final class LoadEvent {
    public final int status;
    public final Object data;

    public LoadEvent(int status, Object data) {
        this.status = status;
        this.data = data;
    }
}
