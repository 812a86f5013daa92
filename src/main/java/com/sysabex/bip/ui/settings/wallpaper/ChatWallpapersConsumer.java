/*
 * The wallpaper screen's stream results are routed into the activity's gallery list. When the list
 * arrives, it builds the adapter with the stored choice selected. A finished crop replaces or
 * appends the gallery entry at the list's end and selects it. Failures are only logged. Case 1
 * needs case 2 to have run first, because it edits activity.galleryAdapter and does nothing while
 * that is null.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import android.util.Log;

import com.sysabex.data.util.wallpaper.WallpaperType;
import com.sysabex.data.util.wallpaper.WallpaperUtils;
import com.sysabex.entities.Fts.model.WallpaperEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.PreferencesProvider;

/**
 * The wallpaper screen's stream ends, by case: 0 applying the cropped image failed, 1 it is applied (its path),
 * 2 the wallpaper list arrived, 3 the list failed.
 */
public final class ChatWallpapersConsumer implements Consumer<Object> {
    private static final String TAG = "ChatWallpapers";
    private final ChatWallpapersActivity activity;
    private final int which;

    public ChatWallpapersConsumer(ChatWallpapersActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (which) {
            case 0:
            // Failures are only logged, so the grid keeps what it already showed.
            case 3:
                Log.w(TAG, "wallpaper stream failed", (Throwable) value);
                break;
            case 1: {
                // The gallery image is now the chosen one: it takes the gallery place at the list's end.
                ChatWallpapersGalleryRecyclerViewAdapter adapter = activity.galleryAdapter;
                // There is no adapter until the list arrives (case 2), so a crop applied before
                // then is not shown.
                if (adapter == null) return;
                List<Object> items = adapter.items;
                int last = items.size() - 1;
                // Entries are matched by hashCode against the gallery type's hash, which keeps at
                // most one gallery entry at the end. For example, with five items and a gallery
                // entry last, that entry is removed, the new one goes to index 4 and index 4 is
                // selected; with no gallery entry, the new one goes to index 5.
                if (last >= 0 && items.get(last).hashCode() == WallpaperType.GALLERY_IMAGE.getHash()) items.remove(last);
                items.add(new WallpaperEntity((String) value, (String) value, WallpaperType.GALLERY_IMAGE.getHash()));
                adapter.selectedPosition = items.size() - 1;
                adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                List<WallpaperEntity> list = (List<WallpaperEntity>) value;
                // The stored choice is compared with each entity's hashCode, and the default
                // image's hash is used when nothing is stored.
                int chosen = PreferencesProvider.getPreferences().getInt(WallpaperUtils.KEY_SELECTED_INDEX, WallpaperType.DEFAULT_IMAGE.getHash());
                int selected = 0;
                // The last match wins, and if nothing matches the first row (0) is selected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).hashCode() == chosen) selected = i;
                }
                // The list is copied so that case 1's removals and additions work on the adapter's
                // own list.
                activity.galleryAdapter = new ChatWallpapersGalleryRecyclerViewAdapter(new ArrayList<>(list), selected);
                activity.wallpapersRecyclerView.setAdapter(activity.galleryAdapter);
                break;
            }
            default:
                break;
        }
    }
}
