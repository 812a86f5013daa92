package o;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/** androidx's CursorLoader as the screens' loader type. */
public class u456u196 extends CursorLoader implements u43d<Cursor> {
    public u456u196(Context context) {
        super(context);
    }

    public u456u196(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
