package o;

import android.os.Parcel;

/** A photo or video of the device's media store, as the gallery pages load it. */
public class MediaItem2 extends MediaItem {
    public MediaItem2() {
    }

    protected MediaItem2(Parcel in) {
        super(in);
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
