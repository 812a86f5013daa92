/*
 * Exposes shared.MultiQueryCursorLoader and its Query under this package with no added behaviour.
 * Both constructors pass their arguments straight to the superclass.
 */
package o;

import android.content.Context;
import android.net.Uri;

import shared.MultiQueryCursorLoader;

/** The services screen's loader of several queries as one cursor (shared.MultiQueryCursorLoader). */
public final class MultiQueryLoader extends MultiQueryCursorLoader {

    public MultiQueryLoader(Context context, Query[] queries) {
        super(context, queries);
    }

    /**
     * Callers build from this class the Query array that the constructor above takes.
     */
    public static final class Query extends MultiQueryCursorLoader.Query {
        public Query(Uri uri, String[] projection, String selection, String sortOrder) {
            super(uri, projection, selection, sortOrder);
        }
    }
}
