package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a list's rows with the screen's loader and searches them from a search field: a typed query runs the
 * adapter's own filter query (off the main thread), and the loader is made again for the row ids it found
 * (createCursorLoader(ids)); an empty field loads all rows again. The adapter highlights the query's words.
 */
public abstract class SearchLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final ExecutorService SEARCH = Executors.newSingleThreadExecutor();

    private final CursorAdapter adapter;
    private final FragmentActivity activity;
    private final int loaderId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<String> ids;
    private int searchCount;

    public SearchLoaderHelper(CursorAdapter adapter, FragmentActivity activity, int loaderId) {
        this.adapter = adapter;
        this.activity = activity;
        this.loaderId = loaderId;
    }

    /** The loader of all rows. */
    public abstract CursorLoader createCursorLoader();

    /** The loader of the rows with these ids. */
    public abstract CursorLoader createCursorLoader(List<String> ids);

    /** The loaded rows: the adapter shows them. */
    public void onCursorLoaded(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    public void start() {
        LoaderManager.getInstance(activity).initLoader(loaderId, null, this);
    }

    public void bindSearchField(EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(final String query) {
        final int search = ++searchCount;
        if (adapter instanceof ConstraintFilterable) {
            ((ConstraintFilterable) adapter).setConstraintCombinations(
                    query.isEmpty() ? null : new ArrayList<>(Arrays.asList(query.split("\\s+"))));
        }
        if (query.isEmpty()) {
            reload(search, null);
            return;
        }
        SEARCH.execute(() -> {
            List<String> found = new ArrayList<>();
            Cursor rows = adapter.runQueryOnBackgroundThread(query);
            if (rows != null) {
                try {
                    int id = rows.getColumnIndexOrThrow("_id");
                    while (rows.moveToNext()) found.add(rows.getString(id));
                } finally {
                    rows.close();
                }
            }
            main.post(() -> reload(search, found));
        });
    }

    private void reload(int search, List<String> found) {
        if (search != searchCount) {
            return; // a newer query was typed
        }
        ids = found;
        LoaderManager.getInstance(activity).restartLoader(loaderId, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ids == null ? createCursorLoader() : createCursorLoader(ids);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        onCursorLoaded(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}
