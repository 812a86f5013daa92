package o;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.ChatProvider;

/** Loaders the screens build from a query of their own. */
public final class LoaderHelper {
    private LoaderHelper() {
    }

    /** A loader of the rows of [sql] (the screen's own query) in the app database; it reloads when messages change. */
    public static CursorLoader rawQueryLoader(Context context, String sql) {
        return new CursorLoader(context) {
            {
                setUri(ChatProvider.MESSAGES_URI);
            }

            @Override
            public Cursor loadInBackground() {
                Cursor cursor = BipDatabaseHelper.getInstance(getContext()).getReadableDatabase().query(sql);
                cursor.getCount();
                cursor.setNotificationUri(getContext().getContentResolver(), ChatProvider.MESSAGES_URI);
                return cursor;
            }
        };
    }
}
