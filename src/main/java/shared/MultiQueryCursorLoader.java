package shared;

import android.content.Context;
import android.net.Uri;

import com.sysabex.bip.ui.base.MergeCursorLoader;

/** Runs its queries in turn and hands their rows on as one cursor (MergeCursorLoader). */
public class MultiQueryCursorLoader extends CursorDataLoader {

    public MultiQueryCursorLoader(Context context, Query[] queries) {
        super(context, new MergeCursorLoader(context, queries));
    }

    /** A query: its table, columns, selection and order. */
    public static class Query extends MergeCursorLoader.Query {
        public Query(Uri uri, String[] projection, String selection, String sortOrder) {
            super(uri, projection, selection, null, sortOrder);
        }
    }
}
