package shared;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** A screen's cursor loader: the androidx loader that runs its query, as the screens' DataLoaderManager hands it on. */
public class CursorDataLoader extends DataLoader<Cursor> {
    private static final Map<Loader<?>, WeakReference<CursorDataLoader>> byLoader = new WeakHashMap<>();
    final Loader<Cursor> loader;

    public CursorDataLoader(Context context, Loader<Cursor> loader) {
        super(context);
        this.loader = loader;
        synchronized (byLoader) {
            byLoader.put(loader, new WeakReference<>(this));
        }
    }

    /** The DataLoader of a running androidx loader (made again when nothing holds the first one any more). */
    @SuppressWarnings("unchecked")
    static CursorDataLoader of(Loader<?> loader) {
        synchronized (byLoader) {
            WeakReference<CursorDataLoader> ref = byLoader.get(loader);
            CursorDataLoader dataLoader = ref == null ? null : ref.get();
            return ref == null || dataLoader != null ? dataLoader : new CursorDataLoader(loader.getContext(), (Loader<Cursor>) loader);
        }
    }
}
