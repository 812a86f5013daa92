package com.sysabex.bip.ui.base;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/** Runs its queries in turn and hands their rows on as one cursor; a change to any of them loads again. */
public class MergeCursorLoader extends CursorLoader {
    private final Query[] queries;
    private final ForceLoadContentObserver observer;

    /** Made on the main thread (its observer's handler runs there). */
    public MergeCursorLoader(Context context, Query[] queries) {
        super(context);
        this.queries = queries;
        this.observer = new ForceLoadContentObserver();
    }

    @Override
    public Cursor loadInBackground() {
        Cursor[] cursors = new Cursor[queries.length];
        for (int i = 0; i < queries.length; i++) {
            Query q = queries[i];
            cursors[i] = getContext().getContentResolver().query(q.uri, q.projection, q.selection, q.selectionArgs, q.sortOrder);
            if (cursors[i] != null) {
                cursors[i].getCount();
                cursors[i].registerContentObserver(observer);
            }
        }
        return new MergeCursor(cursors);
    }

    /** One query of the merge. */
    public static class Query {
        final Uri uri;
        final String[] projection;
        final String selection;
        final String[] selectionArgs;
        final String sortOrder;

        public Query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            this.uri = uri;
            this.projection = projection;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.sortOrder = sortOrder;
        }
    }
}
