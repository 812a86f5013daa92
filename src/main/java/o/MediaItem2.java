package o;

import android.os.Parcel;

/** A photo or video of the device's media store, as the gallery pages load it. */
public class MediaItem2 extends MediaItem {
    /** 2 a photo, 3 a video (the picked-media pages). */
    public int mediaType;
    /** The file as sent (a photo's edited copy), the file on the device, the first path the page loaded. */
    public String remotePath;
    public String localPath;
    public String cachePath;
    /** A trimmed video's edit (VideoEditedInfo's text form), or null. */
    public String editedPath;
    /** The brush colour picked on its page (0: none yet). */
    public int brushColor;
    /** The layers laid over the photo on its page (not parcelled: they stay with this object). */
    public LayerMap layerMap;

    public MediaItem2() {
    }

    protected MediaItem2(Parcel in) {
        super(in);
        mediaType = in.readInt();
        remotePath = in.readString();
        localPath = in.readString();
        cachePath = in.readString();
        editedPath = in.readString();
        brushColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mediaType);
        dest.writeString(remotePath);
        dest.writeString(localPath);
        dest.writeString(cachePath);
        dest.writeString(editedPath);
        dest.writeInt(brushColor);
    }

    /** The pages' hidden path prefix: refused, hidden strings are not decoded. */
    public static String decodeString(byte[] flags, boolean reverse, int[] params) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static final Creator<MediaItem2> CREATOR = new Creator<MediaItem2>() {
        @Override
        public MediaItem2 createFromParcel(Parcel in) {
            return new MediaItem2(in);
        }

        @Override
        public MediaItem2[] newArray(int size) {
            return new MediaItem2[size];
        }
    };
}
