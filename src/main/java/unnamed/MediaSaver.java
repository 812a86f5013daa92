/*
 * Copies a chat's media file into the shared gallery. It first inserts a media-store row named
 * after the file, then streams the bytes into that row, and reports the outcome as a FileUtil save
 * message.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.sysabex.biputil.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a media file of a chat into the device's gallery (the media store's images or videos). */
public final class MediaSaver {

    private MediaSaver() {
    }

    public static FileUtil.FileSaveMessages saveToGallery(Context context, String filePath, boolean isPhoto) {
        File file = filePath == null ? null : new File(filePath);
        // A null path, a missing file or a directory all give SRC_FILE_NOT_FOUND before anything
        // is inserted.
        if (file == null || !file.isFile()) {
            return FileUtil.FileSaveMessages.SRC_FILE_NOT_FOUND;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The MIME type comes only from isPhoto, not from the file's contents.
        values.put(MediaStore.MediaColumns.MIME_TYPE, isPhoto ? "image/jpeg" : "video/mp4");
        Uri collection = isPhoto ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Uri item = context.getContentResolver().insert(collection, values);
        if (item == null) {
            return FileUtil.FileSaveMessages.ERROR;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(item)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return FileUtil.FileSaveMessages.SUCCESS;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            // A failed copy deletes the row just inserted, so the gallery keeps no empty entry.
            context.getContentResolver().delete(item, null, null);
            return FileUtil.FileSaveMessages.ERROR;
        }
    }
}
