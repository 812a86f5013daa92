/*
 * A parcelable gallery item: one media entry named by an id and a content type, both final. Around
 * them it carries its paths, its edit state (transformation, rotation, scale, filter, crop,
 * caption), its selection and visibility flags, and the fields the older picker fills. equals and
 * hashCode use id, type, timestamp, path and filePath. getStableId hashes only id and type, so it
 * survives path and timestamp changes. setPath and setTimestamp keep the first value in
 * originalPath and createdTimestamp. writeToParcel and the Parcel constructor must list the fields
 * in the same order.
 */
package com.sysabex.bip.ui.chat.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sysabex.bip.data.ListCompleteAction;
import com.sysabex.bip.photoeditor.model.DrawLineType;
import com.sysabex.bip.photoeditor.model.ItemCreator;
import com.sysabex.bip.photoeditor.model.StateTransformationMap;
import com.sysabex.bip.ui.chat.CounterMapper;
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption;
import com.sysabex.biputil.media.MediaUtils;

import io.reactivex.Observable;

import java.util.Objects;

import java.util.ArrayList;
import java.util.UUID;

public class CustomGalleryItem implements Parcelable {
    public static final Parcelable.Creator<CustomGalleryItem> CREATOR = new ItemCreator(13);
    public final CustomGalleryContentType contentType;
    public String displayPath;
    public String editedPath;
    public boolean enabled;
    public String filePath;
    public String filterName;
    public String mimeType;
    public String originalPath;
    public String path;
    public long timestamp;
    public StateTransformationMap transformation;
    public final long mediaId;
    public long createdTimestamp = 0;
    public long sizeBytes = 0;
    public long durationMillis = 0;
    public boolean selected = false;
    public int rotation = -1;
    public float scale = -1;
    public int selectedIndex = -1;
    public DrawLineType drawLineType = DrawLineType.NORMAL;
    public MediaCaption caption = null;
    /**
     * Filled through addPath, which skips nulls and duplicates. The list goes into the parcel as a
     * string list.
     */
    public final ArrayList paths = new ArrayList();
    public boolean hidden = false;

    /**
     * Volatile so the double-checked locking in getStableId publishes the cached value safely to
     * other threads.
     */
    public volatile Long cachedStableId = null;

    public int orderIndex = 0;
    public String extraData = null;
    public long dateAdded = 0;
    public boolean cropped = false;
    /** A video page plays this item from its start again (controller shown) when it comes back. */
    public boolean restartOnResume = false;
    /** A video's chosen part as VideoEditedInfo's text (its video page writes it as it pauses); null when none. */
    public String videoEditedInfo = null;

    // The older picker's names (photo/ and video/ grids, the picked-photos pager, the selected-video screen).
    /** The picture shown in a grid cell: the media store's thumbnail, or the photo itself. */
    public String thumbnailPath;
    /** The video file (the older video grid and the selected-video screen). */
    public String videoPath;
    /** The item's own file, as the media store gives it; picks are matched by it. */
    public String absolutePath;
    /** The file the picked photo was picked from (before any edited copy). */
    public String sourcePath;
    /** The file before the first edit, put back when an edit is cancelled. */
    public String previousFilePath;
    public boolean isSelected;
    /** filePath is an edited copy. */
    public boolean isEdited;

    /** A photo or a GIF. */
    public long getId() {
        return mediaId;
    }

    public boolean isImage() {
        return contentType == CustomGalleryContentType.TYPE_PHOTO || contentType == CustomGalleryContentType.TYPE_GIF;
    }

    /** The file a media page shows: the item's file, else its path. */
    public String getMediaFilePath() {
        // Any non-null filePath wins, even an empty one; path is used only when filePath is null.
        return filePath != null ? filePath : path;
    }

    /** The largest size in bytes the item may be sent at (0: no limit). */
    public long sizeLimit = 0;

    /** The file the item's media is read from (for a video's trim range). */
    public String resolvePath() {
        return getMediaFilePath();
    }

    /** The file's size in bytes. */
    public long getFileSize() {
        return sizeBytes;
    }

    /** A video's or audio's length in milliseconds. */
    public long getDuration() {
        return durationMillis;
    }

    /** An item the older picker fills by field (its type is not known). */
    public CustomGalleryItem() {
        // Id 0, TYPE_UNKNOWN and no paths, so originalPath and displayPath also start null.
        this(0, CustomGalleryContentType.TYPE_UNKNOWN, null, null);
    }

    /**
     * setPath records originalPath as well, because path is still null at this point.
     */
    public CustomGalleryItem(long id, CustomGalleryContentType type, String path, String filePath) {
        this.mediaId = id;
        this.contentType = type;
        setPath(path);

        // filePath is always null inside this constructor, so displayPath always starts as the
        // given file path. Later writes to filePath leave displayPath alone.
        if (this.filePath == null) {
            this.displayPath = filePath;
        }
        this.filePath = filePath;
    }

    /**
     * Null is ignored, and a string equal to one already in the list is not added again. The check
     * is a linear scan, and insertion order is kept.
     */
    public final void addPath(String display) {
        if (display != null) {
            ArrayList paths = this.paths;
            if (paths.contains(display)) {
                return;
            }

            paths.add(display);
        }
    }

    public final boolean hasEdits() {
        // True only when both filePath and displayPath are set and the transformation map exists
        // and is not empty.
        return this.filePath != null && this.displayPath != null && this.transformation != null && !this.transformation.isEmpty();
    }

    public final String getUri() {
        if (MediaUtils.hasScheme(this.filePath)) {
            return this.filePath;
        }

        return "file://" + this.filePath;
    }

    public final String getDisplayPath() {
        // A null or empty displayPath falls back to filePath.
        return !TextUtils.isEmpty(this.displayPath) ? this.displayPath : this.filePath;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof CustomGalleryItem) {
            CustomGalleryItem that = (CustomGalleryItem) other;
            // Selection, edit and display fields are ignored. Two items are equal only when id,
            // type and timestamp match, path matches (null-safe), and filePath matches as well.
            // These are the same five fields hashCode uses.
            if (this.mediaId == that.mediaId && this.contentType == that.contentType && this.timestamp == that.timestamp && (this.path == that.path || (this.path != null && this.path.equals(that.path)))) {
                result = true;

                if (this.filePath == that.filePath || (this.filePath != null && this.filePath.equals(that.filePath))) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    public final long getStableId() {
        // Double-checked locking computes the id at most once per instance. Caching is safe
        // because mediaId and contentType are final, so the input never changes.
        if (this.cachedStableId == null) {
            synchronized (this) {
                if (this.cachedStableId == null) {
                    // For example, id 42 with TYPE_VIDEO (code 3) gives "42_3". That string is
                    // hashed into a name-based UUID, and its upper 64 bits become the id. Items
                    // with the same id and type share this value whatever their paths are.
                    String stableId = this.mediaId + "_" + this.contentType.getValue();
                    this.cachedStableId = UUID.nameUUIDFromBytes(stableId.getBytes(kotlin.text.Charsets.UTF_8)).getMostSignificantBits();
                }
            }
        }

        return this.cachedStableId;
    }

    public final boolean isGif() {
        return this.contentType == CustomGalleryContentType.TYPE_GIF;
    }

    @Override
    public final int hashCode() {
        // The ids are boxed for Objects.hash. The fields match equals, so equal items always hash
        // alike.
        Long l = this.mediaId;
        Long l2 = this.timestamp;

        return Objects.hash(l, this.contentType, l2, this.path, this.filePath);
    }

    public final boolean isAnimatedGif() {
        // A GIF counts here only once its timestamp is above 0.
        return this.contentType == CustomGalleryContentType.TYPE_GIF && this.timestamp > 0;
    }

    public final boolean isPhoto() {
        return this.contentType == CustomGalleryContentType.TYPE_PHOTO;
    }

    public final boolean isVideo() {
        return this.contentType == CustomGalleryContentType.TYPE_VIDEO;
    }

    public final void dispatchPaths() {
        ArrayList paths = this.paths;
        // Each path is mapped through the mapper, and the completion action gets the same list.
        // blockingSubscribe holds the calling thread until the stream ends. An empty list
        // completes at once, so the completion action still runs.
        Observable.fromIterable(paths).map(new CounterMapper(21)).doOnComplete(new ListCompleteAction(paths, 2)).blockingSubscribe();
    }

    public final void setTimestamp(long timestamp) {
        // createdTimestamp takes a value only while timestamp is 0. setTimestamp(100) then
        // setTimestamp(200) leaves it at 100. Setting 0 again lets the next call overwrite it.
        if (this.timestamp == 0) {
            this.createdTimestamp = timestamp;
        }
        this.timestamp = timestamp;
    }

    public final void setPath(String str) {
        // originalPath takes the value only while path is null, so the first path set is kept.
        // Passing null reopens it for the next call.
        if (this.path == null) {
            this.originalPath = str;
        }
        this.path = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or moving a field means changing both places the same way.
        dest.writeLong(this.mediaId);
        // Written as its code; reading it back through fromValue throws if the code matches no
        // constant.
        dest.writeInt(this.contentType.getValue());
        dest.writeInt(this.drawLineType.getValue());
        dest.writeString(this.path);
        dest.writeString(this.originalPath);
        dest.writeString(this.filePath);
        dest.writeString(this.displayPath);
        dest.writeString(this.editedPath);
        // The caption travels as a JSON string and is rebuilt with MediaCaption.fromJson.
        dest.writeString(MediaCaption.toJson(this.caption));
        dest.writeString(this.mimeType);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.createdTimestamp);
        dest.writeLong(this.sizeBytes);
        dest.writeLong(this.durationMillis);
        dest.writeInt(this.rotation);
        dest.writeFloat(this.scale);
        dest.writeString(this.filterName);
        dest.writeParcelable(this.transformation, flags);
        // Booleans go out as one byte, 1 or 0.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.paths);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderIndex);
        dest.writeString(this.extraData);
        dest.writeByte(this.cropped ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.videoPath);
        dest.writeString(this.absolutePath);
        dest.writeString(this.sourcePath);
        dest.writeString(this.previousFilePath);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdited ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoEditedInfo);
        dest.writeByte(this.restartOnResume ? (byte) 1 : (byte) 0);
        dest.writeLong(this.sizeLimit);
        dest.writeInt(this.selectedIndex);
        dest.writeLong(this.dateAdded);
    }

    /**
     * Rebuilds an item in writeToParcel's order. path is assigned directly, not through setPath,
     * so originalPath keeps its parceled value. The same goes for timestamp and createdTimestamp.
     */
    public CustomGalleryItem(Parcel in) {
        this.mediaId = in.readLong();
        this.contentType = CustomGalleryContentType.fromValue(in.readInt());
        this.drawLineType = DrawLineType.fromValue(in.readInt());
        this.path = in.readString();
        this.originalPath = in.readString();
        this.filePath = in.readString();
        this.displayPath = in.readString();
        this.editedPath = in.readString();
        this.caption = MediaCaption.fromJson(in.readString());
        this.mimeType = in.readString();
        this.timestamp = in.readLong();
        this.createdTimestamp  = in.readLong();
        this.sizeBytes = in.readLong();
        this.durationMillis = in.readLong();
        this.rotation = in.readInt();
        this.scale = in.readFloat();
        this.filterName = in.readString();
        this.transformation = in.readParcelable(StateTransformationMap.class.getClassLoader());
        // Only a byte of exactly 1 reads as true.
        this.selected = in.readByte() == 1;
        this.enabled = in.readByte() == 1;
        // Fills the list created at field initialization rather than replacing it.
        in.readStringList(this.paths);
        this.hidden = in.readByte() == 1;
        this.orderIndex = in.readInt();
        this.extraData = in.readString();
        this.cropped = in.readByte() == 1;
        this.thumbnailPath = in.readString();
        this.videoPath = in.readString();
        this.absolutePath = in.readString();
        this.sourcePath = in.readString();
        this.previousFilePath = in.readString();
        this.isSelected = in.readByte() == 1;
        this.isEdited = in.readByte() == 1;
        this.videoEditedInfo = in.readString();
        this.restartOnResume = in.readByte() == 1;
        this.sizeLimit = in.readLong();
        this.selectedIndex = in.readInt();
        this.dateAdded = in.readLong();
    }
}
