package common;

import java.io.Serializable;

/** A photo or video picked or taken for sending. type: 1 photo, 3 video. */
public class MediaItem implements Serializable {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 3;

    public String path;
    public int type;
    /** Video length in ms (0 for a photo). */
    public long duration;
    /** Where a video's kept part starts, in ms. */
    public long startTime;
    /** Taken with the camera (not picked from the gallery). */
    public boolean captured;
    /** Picked in the older media grid. */
    public boolean selected;

    /** The item's file (null without a path). */
    public java.io.File getFile() {
        return path == null ? null : new java.io.File(path);
    }

    /** The item as a URL that image loaders take (a file URL for a plain path). */
    public String getUrl() {
        return path == null || path.contains("://") ? path : android.net.Uri.fromFile(new java.io.File(path)).toString();
    }

    /** One of the edit screens' hidden strings (a URI scheme prefix): its table is not in the build, so this refuses. */
    public static String decodeString(char[] encoded) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /** The media strip's hidden path prefix, under its other name: refused the same way. */
    public static String decode(char[] encoded) {
        return decodeString(encoded);
    }
}
