package com.sysabex.bip.mediastore;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import common.Logger;

/** The device's media lists (images, videos) that the gallery screens read; a sync counts them again. */
public class MediaStoreProvider {
    private final Context context;
    public int imageCount;
    public int videoCount;
    public long lastSync;

    public MediaStoreProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Syncs every list; without [force] a sync of the last minute is kept. */
    public static void syncAllMediaStores(MediaStoreProvider provider, boolean force, int flags) {
        if (provider == null) return;
        if (!force && System.currentTimeMillis() - provider.lastSync < 60_000L) return;
        provider.imageCount = provider.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        provider.videoCount = provider.count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        provider.lastSync = System.currentTimeMillis();
        Logger.i("MediaStoreProvider", "synced: " + provider.imageCount + " images, " + provider.videoCount + " videos");
    }

    private int count(android.net.Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID}, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        } catch (SecurityException e) {
            return 0;
        }
    }
}
