package common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * The screens' loader manager under the names they call: hands on to androidx's LoaderManager of the activity.
 * ǃ(id, callbacks) starts (or reconnects to) the loader with that id.
 */
public final class LoaderManager {
    private final androidx.loader.app.LoaderManager manager;

    private LoaderManager(androidx.loader.app.LoaderManager manager) {
        this.manager = manager;
    }

    public static LoaderManager getInstance(FragmentActivity activity) {
        return new LoaderManager(androidx.loader.app.LoaderManager.getInstance(activity));
    }

    /** A screen that owns loaders (o.LoaderOwner, as the services screen passes itself). */
    public static LoaderManager getInstance(o.LoaderOwner owner) {
        return new LoaderManager(androidx.loader.app.LoaderManager.getInstance(owner));
    }

    /** The app's screens are both FragmentActivity and LoaderOwner. */
    public static LoaderManager getInstance(com.sysabex.bip.ui.base.BaseFragmentActivity activity) {
        return getInstance((FragmentActivity) activity);
    }

    public <D> void initLoader(int id, LoaderCallbacks<D> callbacks) {
        ǃ(id, callbacks);
    }

    /** Starts the loader with that id anew (its query runs again). */
    public <D> void restartLoader(int id, LoaderCallbacks<D> callbacks) {
        manager.restartLoader(id, null, new Adapter<>(callbacks));
    }

    public <D> void ǃ(int id, LoaderCallbacks<D> callbacks) {
        manager.initLoader(id, null, new Adapter<>(callbacks));
    }

    public void destroyLoader(int id) {
        manager.destroyLoader(id);
    }

    /** The callbacks of a loader: ɩ creates it by id; the loaders made are androidx loaders. */
    public interface LoaderCallbacks<D> {
        /** Creates the loader with that id; a screen overrides this or onCreateLoader. */
        default Loader<D> ɩ(int id) {
            return onCreateLoader(id);
        }

        default Loader<D> onCreateLoader(int id) {
            return ɩ(id);
        }

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    private static final class Adapter<D> implements androidx.loader.app.LoaderManager.LoaderCallbacks<D> {
        private final LoaderCallbacks<D> callbacks;

        Adapter(LoaderCallbacks<D> callbacks) {
            this.callbacks = callbacks;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public androidx.loader.content.Loader<D> onCreateLoader(int id, Bundle args) {
            return (androidx.loader.content.Loader<D>) callbacks.ɩ(id);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(@NonNull androidx.loader.content.Loader<D> loader, D data) {
            callbacks.onLoadFinished((Loader<D>) loader, data);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoaderReset(@NonNull androidx.loader.content.Loader<D> loader) {
            callbacks.onLoaderReset((Loader<D>) loader);
        }
    }
}
