package o;

import android.content.Context;
import android.net.Uri;

import com.sysabex.bip.ui.base.MergeCursorLoader;

/** The screens' cursor loader of one or more queries (MergeCursorLoader) under the name the services screen uses. */
public class QueryCursorLoader extends MergeCursorLoader {

    public QueryCursorLoader(Context context, Query[] queries) {
        super(context, queries);
    }

    /** A query: its table, columns, selection and order. */
    public static class Query extends MergeCursorLoader.Query {
        public Query(Uri uri, String[] projection, String selection, String sortOrder) {
            super(uri, projection, selection, null, sortOrder);
        }
    }
}
