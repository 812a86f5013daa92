package shared;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.Loader;

import java.util.Map;
import java.util.WeakHashMap;

/** A screen's cursor loader: the androidx loader that runs its query, as the screens' DataLoaderManager hands it on. */
public class CursorDataLoader extends DataLoader<Cursor> {
    private static final Map<Loader<?>, CursorDataLoader> byLoader = new WeakHashMap<>();
    final Loader<Cursor> loader;

    public CursorDataLoader(Context context, Loader<Cursor> loader) {
        super(context);
        this.loader = loader;
        synchronized (byLoader) {
            byLoader.put(loader, this);
        }
    }

    /** The DataLoader of a running androidx loader. */
    static CursorDataLoader of(Loader<?> loader) {
        synchronized (byLoader) {
            return byLoader.get(loader);
        }
    }
}
