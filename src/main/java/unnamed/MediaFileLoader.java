package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Decodes, scales and writes the pictures sent in chats. */
public final class MediaFileLoader {
    /** Avatar side in dp that scaleBitmap(bitmap) fits pictures to. */
    private static final int AVATAR_SIZE_DP = 96;
    private static android.util.DisplayMetrics displayMetrics;

    private MediaFileLoader() {
    }

    /** The screen metrics scaleBitmap(bitmap) sizes by. */
    public static void setDisplayMetrics(android.util.DisplayMetrics metrics) {
        displayMetrics = metrics;
    }

    /** The bitmap scaled to the avatar size on the screen last set by setDisplayMetrics (96 px without one). */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        float density = displayMetrics != null ? displayMetrics.density : 1f;
        return scaleBitmap(bitmap, Math.round(AVATAR_SIZE_DP * density));
    }

    /** The picture decoded no larger than needed for maxSize on its longer side (null when it cannot be decoded; a missing file throws). */
    public static Bitmap decodeScaledBitmap(File file, int maxSize) throws IOException {
        if (!file.isFile()) {
            throw new java.io.FileNotFoundException(file.getPath());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        return bitmap == null ? null : scaleBitmap(bitmap, maxSize);
    }

    /** The bitmap scaled so its longer side is at most maxSize (the same bitmap when it already fits). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float factor = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    /** Writes a JPEG thumbnail of the picture, at most size on its longer side, to out. */
    public static void createThumbnail(File source, int size, File out) throws IOException {
        Bitmap bitmap = decodeScaledBitmap(source, size);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
    }

    /** Downloads the file at the URL into the app's cache; returns the local path. */
    public static String downloadFile(String url) throws IOException {
        File dir = new File(com.sysabex.bip.BipApplication.getBipApplication().getCacheDir(), "downloads");
        dir.mkdirs();
        File out = new File(dir, Integer.toHexString(url.hashCode()) + "_" + new File(java.net.URI.create(url).getPath()).getName());
        try (java.io.InputStream in = new java.net.URL(url).openStream(); FileOutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) os.write(buffer, 0, n);
        }
        return out.getAbsolutePath();
    }
}
