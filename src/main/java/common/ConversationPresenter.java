package common;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * Loads a chat list's rows with the screen's loader: the cursor goes to the list ({@link LoaderHost#swapCursor}),
 * then {@link #onLoadFinished(Cursor)} hears it. Subclasses give the query ({@link #createLoader}).
 */
public abstract class ConversationPresenter implements LoaderManager.LoaderCallbacks<Cursor> {
    private final LoaderHost host;
    private final FragmentActivity activity;
    private final int loaderId;

    protected ConversationPresenter(LoaderHost host, FragmentActivity activity, int loaderId) {
        this.host = host;
        this.activity = activity;
        this.loaderId = loaderId;
    }

    public abstract CursorLoader createLoader();

    /** The rows arrived (the list already has them). */
    public void onLoadFinished(Cursor cursor) {
    }

    /** Starts the loader (or joins the running one). */
    public void load() {
        LoaderManager.getInstance(activity).initLoader(loaderId, null, this);
    }

    /** Runs the query again. */
    public void reload() {
        LoaderManager.getInstance(activity).restartLoader(loaderId, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        host.swapCursor(cursor);
        onLoadFinished(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        host.swapCursor(null);
    }
}
