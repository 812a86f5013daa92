package unnamed;

import android.graphics.Bitmap;

import com.sysabex.bip.ui.chat.gallery.edit.photo.PhotoAdjustActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The brightness/contrast filter of the older photo adjust screen, and the writing of its result. */
public final class ImageFilters {

    private ImageFilters() {
    }

    /** A new bitmap: each colour channel times contrast (0..10, 1 neutral) plus brightness (-255..255, 0 neutral). */
    public static Bitmap adjust(Bitmap source, float contrast, float brightness) {
        return PhotoAdjustActivity.applyColorMatrix(source, contrast, brightness);
    }

    /** Writes the bitmap to path as a JPEG (its folder made if missing); false when it cannot be written. */
    public static boolean save(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }
}
