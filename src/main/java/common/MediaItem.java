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

    // The trim screen's names: the video it trims, its length, the edit it made and the still frames of the kept part.
    /** The video file the trim screen plays and trims. */
    public String sourcePath;
    /** The video's length in ms (the trim screen's longest range). */
    public long durationMillis;
    /** The chosen part as VideoEditedInfo's text. */
    public String outputPath;
    /** The kept part's length at the first trim, and at the last, in ms. */
    public long firstDuration;
    public long lastDuration;
    /** Still frames taken at the kept part's start, newest last; the item shows the current one. */
    public final java.util.ArrayList<String> paths = new java.util.ArrayList<>();
    public String currentPath;
    public String originalPath;

    /** Drops the still frames of earlier trims (the current one stays named until a new one comes). */
    public void reset() {
        paths.clear();
    }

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

    /** The trim screen's hidden media path prefix: refused like the others. */
    public static String decodeString(byte[] flags, boolean reverse, int[] params) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /** The media strip's hidden path prefix, under its other name: refused the same way. */
    public static String decode(char[] encoded) {
        return decodeString(encoded);
    }
}
