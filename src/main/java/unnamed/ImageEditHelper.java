package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.biputil.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The picked-photos pager's edited copies ("<name>_edit.<ext>" in the app's folder): made, written, deleted. */
public final class ImageEditHelper {
    private static final String[] KEPT_TAGS = {ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};

    private ImageEditHelper() {
    }

    public static Bitmap decodeBitmap(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** PNG for a ".png" path, else JPEG. */
    public static boolean saveBitmap(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 95, out);
        }
    }

    /** The photo's orientation, date, camera and place go to the copy (JPEG only; others have none). */
    public static void copyAttributes(String sourcePath, String targetPath) {
        try {
            ExifInterface source = new ExifInterface(sourcePath);
            ExifInterface target = new ExifInterface(targetPath);
            for (String tag : KEPT_TAGS) {
                String value = source.getAttribute(tag);
                if (value != null) target.setAttribute(tag, value);
            }
            target.saveAttributes();
        } catch (IOException | RuntimeException e) {
            ExceptionLogger.log(e);
        }
    }

    /** Deletes the item's edited copy: its file while it is edited, else the copy its file would have. */
    public static void deleteEditedFile(CustomGalleryItem item) {
        if (item == null || item.filePath == null) return;
        File edited = item.isEdited ? new File(item.filePath) : editedFile(item.filePath);
        if (edited != null && edited.getName().contains("_edit.")) {
            edited.delete();
        }
    }

    private static File editedFile(String originalPath) {
        String name = new File(originalPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return new File(FileUtil.getInstance().getBipDir(), name.substring(0, dot) + "_edit" + name.substring(dot));
    }
}
