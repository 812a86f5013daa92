/*
 * Two public constructors wrap either kind of adapter in a Rows object, so the loader callbacks
 * only swap cursors and pass on words through it. The words field is the state shared by the
 * search field's watcher and onCreateLoader. The watcher sets it and restarts the loader, and
 * onCreateLoader then picks the full or the filtered loader from it. initLoader starts the first
 * load.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.sysabex.bip.theme.adapters.BipThemeCursorRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o.ForwardListAdapterCallbacks;

/**
 * Loads a list's rows with the screen's loader and filters them from a search field: the typed words make the loader
 * again (createFilteredLoader), an empty field loads all rows (createLoader); the list marks the words in its rows.
 */
public abstract class SearchCursorLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Hides which adapter kind is in use. show hands it a cursor, and mark passes it the searched
     * words to highlight.
     */
    private interface Rows {
        void show(Cursor cursor);

        void mark(List<String> words);
    }

    private final Rows rows;
    private final FragmentActivity activity;
    private final int loaderId;
    /**
     * Null means no search, and onCreateLoader then builds the loader of all rows.
     */
    private List<String> words;

    public SearchCursorLoaderHelper(CursorAdapter adapter, FragmentActivity activity, int loaderId) {
        this(new Rows() {
            @Override
            public void show(Cursor cursor) {
                adapter.swapCursor(cursor);
            }

            @Override
            public void mark(List<String> words) {
                // An adapter that does not implement ConstraintFilterable still gets its cursors,
                // just with no words marked.
                if (adapter instanceof ConstraintFilterable) {
                    ((ConstraintFilterable) adapter).setConstraintCombinations(words);
                }
            }
        }, activity, loaderId);
    }

    public SearchCursorLoaderHelper(BipThemeCursorRecyclerViewAdapter adapter, FragmentActivity activity, int loaderId) {
        this(new Rows() {
            @Override
            public void show(Cursor cursor) {
                adapter.swapCursor(cursor);
            }

            @Override
            public void mark(List<String> words) {
                // Only adapters that implement ForwardListAdapterCallbacks receive the words.
                // Others show rows unmarked.
                if (adapter instanceof ForwardListAdapterCallbacks) {
                    ((ForwardListAdapterCallbacks) adapter).setFilterList(words);
                }
            }
        }, activity, loaderId);
    }

    private SearchCursorLoaderHelper(Rows rows, FragmentActivity activity, int loaderId) {
        this.rows = rows;
        this.activity = activity;
        this.loaderId = loaderId;
    }

    /** The loader of all rows. */
    public abstract CursorLoader createLoader();

    /** The loader of the rows that match the words. */
    public abstract CursorLoader createFilteredLoader(List<String> constraint);

    /**
     * initLoader reuses a loader that already exists under this id instead of creating one. The id
     * must therefore not clash with the activity's other loaders.
     */
    public void initLoader() {
        LoaderManager.getInstance(activity).initLoader(loaderId, null, this);
    }

    /**
     * Each call adds one more watcher to the field.
     */
    public void setSearchEditText(EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                // The text is trimmed, then split on runs of whitespace: "  red  car " gives [red,
                // car]. A blank field gives null, not an empty list.
                words = query.isEmpty() ? null : new ArrayList<>(Arrays.asList(query.split("\\s+")));
                // The adapter gets the new words before the loader restarts, since onLoadFinished
                // only swaps the cursor.
                rows.mark(words);
                // Each edit restarts the loader. restartLoader drops the current one and calls
                // onCreateLoader again, which reads the words just set.
                LoaderManager.getInstance(activity).restartLoader(loaderId, null, SearchCursorLoaderHelper.this);
            }
        });
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Runs for initLoader and for every restart, and chooses by the words current at that
        // moment.
        return words == null ? createLoader() : createFilteredLoader(words);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // The adapter's swapCursor takes the new cursor. The loader stays in charge of closing the
        // cursors it delivered.
        rows.show(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The loader's cursor is about to close, so the adapter drops it before it can read a
        // closed cursor.
        rows.show(null);
    }
}
