package common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A file's content URI through the app's file provider ("<package>.provider"), which other apps may read. */
public final class FileProviderHelper {
    private FileProviderHelper() {
    }

    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    }
}
