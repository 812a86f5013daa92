package androidx.media3.datasource;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sysabex.bip.ui.chat.gallery.edit.photo.PhotoAdjustActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * The app's background steps (its code, under a library package name), chosen by selector. 26: the adjust screen
 * renders the bitmap with its bar positions; 27: the adjust screen renders its original photo and writes it as JPEG
 * to the file URL it is given, answering that URL.
 */
public final class PhotoAdjustCallable implements Callable<Object> {
    private final Object owner;
    private final Object value;
    private final int selector;

    public PhotoAdjustCallable(Object owner, Object value, int selector) {
        this.owner = owner;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object call() throws Exception {
        PhotoAdjustActivity activity = (PhotoAdjustActivity) owner;
        if (selector == 26) {
            return activity.applyAdjustments((Bitmap) value);
        }
        Bitmap rendered = activity.applyAdjustments(activity.originalBitmap);
        try (OutputStream out = new FileOutputStream(Uri.parse((String) value).getPath())) {
            rendered.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return value;
    }
}
