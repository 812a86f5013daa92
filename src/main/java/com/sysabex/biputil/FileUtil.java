package com.sysabex.biputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.logger.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's own folders (under its external files folder, else its internal one) and the file chores the
 * media screens share: thumbnails and frames of videos, EXIF carried over to a copy, quiet deletes.
 */
public final class FileUtil {

    /** How saving a media file to the gallery ended. */
    public enum FileSaveMessages {
        SUCCESS,
        ERROR,
        SRC_FILE_NOT_FOUND
    }

    private static final String TAG = "FileUtil";
    private static FileUtil instance;

    /** The folder of the app's own files (logs archive ...), made on first use. */
    public File baseDir;
    /** The folder of the app's media, made on first use. */
    public File mediaDir;

    private FileUtil() {
    }

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    private static File root() {
        Context context = AppContextHolder.getContext();
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /** The given folder when it exists, else the named folder of the app's storage, made if missing. */
    public File resolveDirectory(File dir, String name) {
        if (dir != null && dir.isDirectory()) {
            return dir;
        }
        File made = new File(root(), name);
        if (!made.isDirectory() && !made.mkdirs()) {
            AppLogger.w(TAG, "can't make " + made);
        }
        return made;
    }

    public File ensureDirectory(File dir, String name) {
        return resolveDirectory(dir, name);
    }

    /** The hidden folder names are not decoded here: every call refuses. */
    public static String decodeString(int a, char b, int c) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static String decodeString(char a, int b, int c) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /** Where the camera screens put what they capture: the folder of a hidden name, so this refuses. */
    public File getBipDir() {
        mediaDir = ensureDirectory(mediaDir, decodeString(5, '\0', 517).intern());
        return mediaDir;
    }

    public File getCapsDir() {
        return resolveDirectory(null, "caps");
    }

    public File getThumbnailDirectory() {
        return resolveDirectory(null, "thumbnails");
    }

    public File getLogDirectory() {
        return resolveDirectory(null, "logs");
    }

    /** The local copy of a message's file: its file name in the media folder. */
    public String getFilePath(String messageBody) {
        String name = messageBody == null ? "" : Uri.parse(messageBody).getLastPathSegment();
        return new File(getBipDir(), name == null ? "" : name).getPath();
    }

    /** A thumbnail of the video (made once, kept in the thumbnails folder), or null when none can be made. */
    public String getVideoThumbnailPath(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        File thumb = new File(getThumbnailDirectory(), "vt_" + Integer.toHexString(videoPath.hashCode()) + ".jpg");
        if (thumb.isFile()) {
            return thumb.getPath();
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        return bitmap != null && writeJpeg(bitmap, thumb) ? thumb.getPath() : null;
    }

    /** A frame of the video at the time given in microseconds, saved as a JPEG; null when none can be read. */
    public static String extractFrame(String videoPath, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            File out = new File(getInstance().getThumbnailDirectory(), "frame_" + System.currentTimeMillis() + ".jpg");
            return frame != null && writeJpeg(frame, out) ? out.getPath() : null;
        } catch (RuntimeException e) {
            AppLogger.w(TAG, "no frame of " + videoPath, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File out) {
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            AppLogger.w(TAG, "can't write " + out, e);
            return false;
        }
    }

    /** Copies the image's EXIF details (orientation, date, place) onto the copy made of it. */
    public static void copyAttributes(File source, File target) {
        String[] tags = {ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_GPS_LATITUDE,
                ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};
        try {
            ExifInterface from = new ExifInterface(source.getPath());
            ExifInterface to = new ExifInterface(target.getPath());
            for (String tag : tags) {
                String value = from.getAttribute(tag);
                if (value != null) {
                    to.setAttribute(tag, value);
                }
            }
            to.saveAttributes();
        } catch (IOException e) {
            AppLogger.w(TAG, "EXIF not copied to " + target, e);
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Makes the app's folders if they are missing. */
    public static void ensureReady() {
        getInstance().getBipDir();
    }

    public boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    public static boolean deleteFile(String path) {
        return path != null && getInstance().deleteFile(new File(path));
    }

    public static void deleteFiles(File[] files) {
        for (File file : files) {
            getInstance().deleteFile(file);
        }
    }

    /**
     * The media file a message's stored path names (its "file://" form kept; the callers strip it).
     * A missing path gives "".
     */
    public static String extractOriginalPath(String path) {
        return path == null ? "" : path;
    }

    /** extractOriginalPath under the name the secret-chat cleanup calls. */
    public static String resolvePath(String path) {
        return extractOriginalPath(path);
    }

    /** extractOriginalPath under its short name. */
    public static String e(String path) {
        return extractOriginalPath(path);
    }
}
