/*
 * Reads photo and video rows from the device's media store through the content resolver,
 * synchronously on the calling thread. A caller first builds a thumbnail map with
 * loadPhotoThumbnails or loadVideoThumbnails. It then passes that map to the matching
 * loadPhotoItems or loadVideoItems, which looks up each row's media id in it. Every cursor is
 * closed by try-with-resources.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.collection.LongSparseArray;

import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The older picker's reads of the media store: the thumbnails by media id, then the photos or videos, newest first,
 * each with its file, its thumbnail (the file itself for a photo without one) and its media id.
 */
public final class GalleryMediaLoader {

    private GalleryMediaLoader() {
    }

    public static LongSparseArray<String> loadPhotoThumbnails(Context context) {
        return thumbnails(context, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID);
    }

    public static LongSparseArray<String> loadVideoThumbnails(Context context) {
        return thumbnails(context, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID);
    }

    public static List<CustomGalleryItem> loadPhotoItems(Context context, LongSparseArray<String> thumbnails) {
        return items(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, CustomGalleryContentType.TYPE_PHOTO, thumbnails);
    }

    public static List<CustomGalleryItem> loadVideoItems(Context context, LongSparseArray<String> thumbnails) {
        return items(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CustomGalleryContentType.TYPE_VIDEO, thumbnails);
    }

    private static LongSparseArray<String> thumbnails(Context context, Uri uri, String idColumn) {
        LongSparseArray<String> result = new LongSparseArray<>();
        // Column 0 is the media id the thumbnail belongs to, and column 1 is the thumbnail's file
        // path. A null cursor from the resolver leaves the map empty.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{idColumn, MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Rows without a path are skipped, so the map never holds null. A later row with
                // the same id replaces the earlier path.
                if (!cursor.isNull(1)) {
                    result.put(cursor.getLong(0), cursor.getString(1));
                }
            }
        }
        return result;
    }

    private static List<CustomGalleryItem> items(Context context, Uri uri, CustomGalleryContentType type, LongSparseArray<String> thumbnails) {
        List<CustomGalleryItem> items = new ArrayList<>();
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        // The rows are sorted by DATE_ADDED descending, so the newest media comes first.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String file = cursor.getString(1);
                // A row without a file path is dropped, so the list can be shorter than the
                // cursor.
                if (file == null) continue;
                CustomGalleryItem item = new CustomGalleryItem(id, type, file, file);
                item.absolutePath = file;
                item.sourcePath = file;
                // DATE_ADDED counts seconds, and multiplying by 1000 gives milliseconds; for
                // example, 1700000000 becomes 1700000000000.
                item.timestamp = cursor.getLong(2) * 1000L;
                // A null map is allowed: then no item gets a thumbnail from it.
                String thumbnail = thumbnails == null ? null : thumbnails.get(id);
                // A video's thumbnailPath stays null when the map has none, while a photo falls
                // back to its own file.
                if (type == CustomGalleryContentType.TYPE_VIDEO) {
                    item.videoPath = file;
                    item.thumbnailPath = thumbnail;
                } else {
                    item.thumbnailPath = thumbnail != null ? thumbnail : file;
                }
                items.add(item);
            }
        }
        return items;
    }
}
