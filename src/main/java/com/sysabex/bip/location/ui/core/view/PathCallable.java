package com.sysabex.bip.location.ui.core.view;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sysabex.bip.BipApplication;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * A path looked up off the main thread, by kind. 3: the phone-book photo of an address ("" when it has none);
 * 4: the picked file at a path, which must exist.
 */
public final class PathCallable<T> implements Callable<T> {
    private final String value;
    private final int kind;

    public PathCallable(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T call() throws Exception {
        if (kind == 3) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(value));
            try (Cursor c = BipApplication.getAppContext().getContentResolver()
                    .query(uri, new String[]{ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null)) {
                return (T) (c != null && c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "");
            } catch (SecurityException | IllegalArgumentException e) {
                return (T) "";
            }
        }
        if (kind == 4) {
            File file = new File(value);
            if (!file.isFile()) {
                throw new java.io.FileNotFoundException(value);
            }
            return (T) file;
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
