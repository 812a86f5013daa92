package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.sysabex.bip.ui.chat.ChatHelper;

import java.io.File;

/**
 * The chat wallpaper the user picked (the file under the "settings_chat_wallpaper" preference), decoded once for a
 * screen size and kept until refreshed.
 */
public final class ChatWallpaperManager {
    static final String KEY_WALLPAPER = "settings_chat_wallpaper";

    private BitmapDrawable drawable;
    private String drawablePath;

    /** The stored wallpaper's file, or null when none is set or the file is gone. */
    static File wallpaperFile() {
        String path = PreferencesProvider.getPreferences().getString(KEY_WALLPAPER, "");
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /** The wallpaper scaled down to about width x height; null when there is none or it cannot be decoded. */
    public synchronized BitmapDrawable getDrawable(Context context, int width, int height) {
        File file = wallpaperFile();
        if (file == null) {
            return null;
        }
        if (drawable != null && file.getPath().equals(drawablePath)) {
            return drawable;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawablePath = file.getPath();
        return drawable;
    }

    /** Drops the decoded wallpaper (the user picked another) and repaints the chat screen it is called from. */
    public void refresh(Context context) {
        synchronized (this) {
            drawable = null;
            drawablePath = null;
        }
        if (context instanceof Activity) {
            ChatHelper.setChatWallpaper((Activity) context);
        }
    }
}
