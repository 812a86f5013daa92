/*
 * Wraps androidx's LoaderManager so screens deal in DataLoader objects: Adapter turns each
 * androidx callback into a call on the screen's LoaderCallbacks, and CursorDataLoader.of maps an
 * androidx Loader back to its DataLoader wrapper.
 */
package shared;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/** A screen's loaders by id, on androidx's LoaderManager of the fragment or activity. */
public class DataLoaderManager {
    private final LoaderManager manager;

    protected DataLoaderManager(LoaderManager manager) {
        this.manager = manager;
    }

    public static DataLoaderManager of(Fragment fragment) {
        return new DataLoaderManager(LoaderManager.getInstance(fragment));
    }

    /** The running loader with that id, or null. */
    public DataLoader getLoader(int id) {
        // An unknown id gives null here; for a known loader, of returns its registered wrapper or
        // rebuilds one after collection, and it returns null when no wrapper was ever registered.
        Loader<Object> loader = manager.getLoader(id);
        return loader == null ? null : CursorDataLoader.of(loader);
    }

    public <D> void initLoader(int id, LoaderCallbacks<D> callbacks) {
        // The args bundle is null, so the callbacks get only the id; initLoader reuses a running
        // loader with this id, so onCreateLoader runs only when none exists.
        manager.initLoader(id, null, new Adapter<>(callbacks));
    }

    /** Starts the loader with that id anew (its query runs again). */
    public <D> void restartLoader(int id, LoaderCallbacks<D> callbacks) {
        manager.restartLoader(id, null, new Adapter<>(callbacks));
    }

    public void destroyLoader(int id) {
        manager.destroyLoader(id);
    }

    public interface LoaderCallbacks<D> {
        DataLoader<D> onCreateLoader(int id);

        void onLoadFinished(DataLoader<D> loader, D data);

        void onLoaderReset(DataLoader<D> loader);
    }

    private static final class Adapter<D> implements LoaderManager.LoaderCallbacks<D> {
        private final LoaderCallbacks<D> callbacks;

        Adapter(LoaderCallbacks<D> callbacks) {
            this.callbacks = callbacks;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Loader<D> onCreateLoader(int id, Bundle args) {
            // Only a CursorDataLoader can come back from onCreateLoader; any other DataLoader
            // fails this cast with a ClassCastException.
            return (Loader<D>) ((CursorDataLoader) callbacks.onCreateLoader(id)).loader;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(@NonNull Loader<D> loader, D data) {
            callbacks.onLoadFinished((DataLoader<D>) (DataLoader) CursorDataLoader.of(loader), data);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoaderReset(@NonNull Loader<D> loader) {
            callbacks.onLoaderReset((DataLoader<D>) (DataLoader) CursorDataLoader.of(loader));
        }
    }
}
