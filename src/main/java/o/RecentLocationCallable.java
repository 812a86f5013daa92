/*
 * Counts the rows of the recent locations table when called, so the count can run off the main
 * thread.
 */
package o;

import android.database.Cursor;

import java.util.concurrent.Callable;

/** How many shared locations are stored (kind 1). */
public final class RecentLocationCallable implements Callable<Integer> {
    private final RecentLocationStore store;
    private final int kind;

    public RecentLocationCallable(RecentLocationStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Integer call() {
        // COUNT(*) yields one row, read from column 0; try-with-resources closes the cursor even
        // when reading throws.
        try (Cursor cursor = store.getDatabase().query("SELECT COUNT(*) FROM " + RecentLocationStore.TABLE)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
