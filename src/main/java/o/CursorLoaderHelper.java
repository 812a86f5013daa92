package o;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;

import common.ConversationsContract;

/** Loaders over the conversation list store. */
public final class CursorLoaderHelper {

    private CursorLoaderHelper() {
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
}
