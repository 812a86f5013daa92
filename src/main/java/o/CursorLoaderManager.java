package o;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import shared.DataLoaderManager;

/** An activity's loaders by id (shared.DataLoaderManager), under the name the services screens use. */
public final class CursorLoaderManager extends DataLoaderManager {

    private CursorLoaderManager(LoaderManager manager) {
        super(manager);
    }

    public static CursorLoaderManager getInstance(FragmentActivity activity) {
        return new CursorLoaderManager(LoaderManager.getInstance(activity));
    }

    public interface LoaderCallbacks<D> extends DataLoaderManager.LoaderCallbacks<D> {
    }
}
