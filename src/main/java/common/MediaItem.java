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
}
