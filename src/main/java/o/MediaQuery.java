/*
 * Reads one page of the device's photos or videos from the media store, newest first. Both public
 * methods call query with their own collection and type, and each row becomes a MediaItem2 whose
 * path is the row's content URI.
 */
package o;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Pages of the device's photos and videos from the media store, newest first. */
public final class MediaQuery {
    /**
     * Rows per page. Offsets 0, 64 and 128 fetch the first three pages, and a page shorter than
     * this is the last.
     */
    public static final int PAGE_SIZE = 64;

    private MediaQuery() {
    }

    public static List<MediaItem2> queryPhotos(Context context, int offset) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaItem.TYPE_PHOTO, offset);
    }

    public static List<MediaItem2> queryVideos(Context context, int offset) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaItem.TYPE_VIDEO, offset);
    }

    private static List<MediaItem2> query(Context context, Uri uri, int type, int offset) {
        List<MediaItem2> items = new ArrayList<>();
        Bundle args = new Bundle();
        // Sort, limit and offset go in as query arguments. DATE_ADDED descending puts the newest
        // items first.
        args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.MediaColumns.DATE_ADDED});
        args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
        args.putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE);
        args.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION};
        // Columns are read by index 0 to 2 in the order of the array above. A null cursor gives an
        // empty list.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, args, null)) {
            if (cursor == null) return items;
            while (cursor.moveToNext()) {
                MediaItem2 item = new MediaItem2();
                item.id = cursor.getLong(0);
                // DATE_ADDED is in seconds, so multiplying by 1000 gives the ms that timestamp
                // holds. A null duration is stored as 0.
                item.timestamp = cursor.getLong(1) * 1000L;
                item.duration = cursor.isNull(2) ? 0 : cursor.getLong(2);
                item.type = type;
                // The path is the collection URI with the row id appended, so id 42 gives the
                // collection URI followed by /42.
                item.path = ContentUris.withAppendedId(uri, item.id).toString();
                items.add(item);
            }
        }
        return items;
    }
}
