// Stand-in for androidx.room:room-rxjava2's EmptyResultSetException (room-rxjava2 is not served): a Single query
// that found no row fails with it.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
