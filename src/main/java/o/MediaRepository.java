package o;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import common.MediaItem;

import io.reactivex.Observable;

import java.io.File;

/** The media items the camera and gallery hand on, and the device's newest picture. */
public final class MediaRepository {
    public static final String EXTRA_MEDIA_ITEM = "media_item";

    private MediaRepository() {
    }

    public static MediaItem createPhotoItem(String path) {
        MediaItem item = new MediaItem();
        item.path = path;
        item.type = MediaItem.TYPE_PHOTO;
        return item;
    }

    public static MediaItem createVideoItem(Context context, String path) {
        MediaItem item = new MediaItem();
        item.path = path;
        item.type = MediaItem.TYPE_VIDEO;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            item.duration = duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            item.duration = 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
        return item;
    }

    /** The item goes with the intent, and its file as the intent's data (as the avatar steps read a result). */
    public static void putMediaItem(Intent intent, MediaItem item) {
        intent.putExtra(EXTRA_MEDIA_ITEM, item);
        if (item.path != null) {
            intent.setData(Uri.fromFile(new File(item.path)));
        }
    }

    public static MediaItem getMediaItem(Intent intent) {
        return (MediaItem) intent.getSerializableExtra(EXTRA_MEDIA_ITEM);
    }

    /** The path of the newest picture on the device, "" when there is none. */
    public static Observable<String> getLatestMediaPath(Context context) {
        return Observable.fromCallable(() -> {
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            }
            return "";
        });
    }
}
