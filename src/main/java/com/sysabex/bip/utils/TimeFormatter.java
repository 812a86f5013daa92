package com.sysabex.bip.utils;

import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names an edited copy of a media file by the time: beside the source, as a file URL. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** The file URL of a new copy of [source] named IMG_yyyyMMdd_HHmmssSSS.jpg in its folder (null without a file). */
    public static String format(File source) {
        if (source == null || source.getParentFile() == null) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
        return Uri.fromFile(new File(source.getParentFile(), name)).toString();
    }

    /** The length of the video at path as m:ss ("" when it cannot be read). */
    public static String format(String videoPath) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String millis = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            long seconds = millis == null ? 0L : Long.parseLong(millis) / 1000L;
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The shown name of the file at uri (FileUtils.getFileName). */
    public static String getFileName(android.content.Context context, Uri uri) {
        return FileUtils.getFileName(context, uri);
    }

    /** The file name of a path (null without a path). */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The size of the file at path in bytes, 0 when there is none. */
    public static long getFileSize(String path) {
        return path == null ? 0L : new File(path).length();
    }

    /** Copies the file at from into the folder toDir under name (the folder made) and gives the copy's path; the source path when the copy fails. */
    public static String copyFile(String from, String name, String toDir) {
        File target = new File(toDir, name);
        try {
            target.getParentFile().mkdirs();
            java.nio.file.Files.copy(new File(from).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return target.getPath();
        } catch (java.io.IOException e) {
            com.sysabex.bip.logger.AppLogger.error("TimeFormatter", "copyFile " + from, e);
            return from;
        }
    }

    /**
     * The path of a file in dir whose name the text broke over two lines: name followed by the
     * next line's text, when such a file is there; else name in dir.
     */
    public static String resolvePath(String name, File dir, String nextLine) {
        File joined = new File(dir, name + nextLine.trim());
        return joined.exists() ? joined.getPath() : new File(dir, name).getPath();
    }
}
