package o;

import android.os.Parcel;
import android.os.Parcelable;

/** An item of the device gallery grid: type 1 is the camera cell, 2 a photo, 3 a video. */
public class MediaItem implements Parcelable {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_VIDEO = 3;

    public long id;
    public int type;
    public boolean selected;
    /** When it was taken, in ms. */
    public long timestamp;
    public String path;
    /** A video's length in ms. */
    public long duration;

    public MediaItem() {
    }

    /**
     * The items of a grouped media message, as its row stores them: a JSON array of objects, each with the id of one
     * item's message row. null for no text or text that is no such array.
     */
    public static java.util.ArrayList<MediaItem> parseList(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            java.util.ArrayList<MediaItem> items = new java.util.ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                MediaItem item = new MediaItem();
                item.id = array.getJSONObject(i).getLong("id");
                items.add(item);
            }
            return items;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    protected MediaItem(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        selected = in.readInt() != 0;
        timestamp = in.readLong();
        path = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(selected ? 1 : 0);
        dest.writeLong(timestamp);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
