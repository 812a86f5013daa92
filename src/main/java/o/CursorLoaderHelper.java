package o;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import common.ConversationsContract;

/**
 * Loaders over the conversation list store (the static createLoader), and a list's loader run in its screen's
 * loader manager: each result goes to the list's {@link CursorSource} ({@code swapCursor}), then to
 * {@link #onLoadFinished(Cursor)}. Subclasses give the query ({@link #createLoader()}).
 */
public abstract class CursorLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {
    private final CursorSource<?> cursorSource;
    private final FragmentActivity activity;
    private final int loaderId;

    protected CursorLoaderHelper(CursorSource<?> cursorSource, FragmentActivity activity, int loaderId) {
        this.cursorSource = cursorSource;
        this.activity = activity;
        this.loaderId = loaderId;
    }

    /** The conversation rows that match the selection, with the given columns, most recent first. */
    public static CursorLoader createLoader(Context context, String[] projection, String selection) {
        return new CursorLoader(context) {
            @Override
            public Cursor loadInBackground() {
                Cursor cursor = ConversationsContract.query(getContext(), projection, selection, null, "date DESC");
                cursor.getCount();
                return cursor;
            }
        };
    }

    public abstract CursorLoader createLoader();

    /** The rows arrived (the list already has them). */
    public abstract void onLoadFinished(Cursor cursor);

    /** Starts the loader (or joins the running one). */
    public void start() {
        LoaderManager.getInstance(activity).initLoader(loaderId, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        cursorSource.swapCursor(cursor);
        onLoadFinished(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        cursorSource.swapCursor(null);
    }
}
