/*
 * Case 5 takes the tapped row's wallpaper from the activity's gallery adapter and stores it by its
 * type. It then marks that row as selected and redraws the grid. A server image is fetched first,
 * and that work is added to the activity's compositeDisposable.
 */
package com.sysabex.bip.discover.items;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.ui.settings.wallpaper.ChatWallpapersActivity;
import com.sysabex.bip.ui.settings.wallpaper.ChatWallpapersGalleryRecyclerViewAdapter;
import com.sysabex.data.util.wallpaper.WallpaperType;
import com.sysabex.data.util.wallpaper.WallpaperUtils;
import com.sysabex.entities.Fts.model.WallpaperEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * A list's row taps (list, row, position, id), by case: 5 the chat wallpaper grid (the tapped wallpaper becomes the
 * chats' wallpaper: none, the gallery image, or the server's image downloaded first).
 */
public final class RecyclerItemClickListener implements Function4<RecyclerView, View, Integer, Long, Unit> {
    private final Object owner;
    private final int which;

    public RecyclerItemClickListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public Unit invoke(RecyclerView list, View row, Integer position, Long id) {
        // Any other case does nothing and still returns Unit. The owner is cast only in case 5, so
        // there it must be a ChatWallpapersActivity.
        if (which == 5) chooseWallpaper((ChatWallpapersActivity) owner, position);
        return Unit.INSTANCE;
    }

    private static void chooseWallpaper(ChatWallpapersActivity activity, int position) {
        ChatWallpapersGalleryRecyclerViewAdapter adapter = activity.galleryAdapter;
        // The position must lie within the adapter's items, and the item must be a WallpaperEntity
        // for this cast to pass.
        WallpaperEntity entity = (WallpaperEntity) adapter.items.get(position);
        // The entity's hash code both picks the wallpaper type and is the key that storeWallpaper
        // records the choice under.
        int hash = entity.hashCode();
        switch (WallpaperType.getType(hash)) {
            case DEFAULT_IMAGE:
                WallpaperUtils.storeWallpaper("", hash);
                break;
            case GALLERY_IMAGE:
                WallpaperUtils.storeWallpaper(entity.getImageUrl(), hash);
                break;
            default:
                // Only after the download are the loaded pair saved and its first value stored
                // under the hash. A failed download only logs a warning, and the selection below
                // still moves.
                activity.compositeDisposable.add(WallpaperUtils.loadWallpaper(activity, entity.getImageUrl())
                        .doOnNext(loaded -> {
                            WallpaperUtils.saveWallpaper(loaded.getSecond(), loaded.getFirst(), "");
                            WallpaperUtils.storeWallpaper(loaded.getFirst(), hash);
                        })
                        .compose(freemarker.log.SchedulerTransformers.ioToMain())
                        .subscribe(loaded -> { }, error -> Log.w("ChatWallpapers", "wallpaper not loaded", error)));
                break;
        }
        // The selection moves at once, without waiting for any download. notifyDataSetChanged
        // redraws every row, so the previous row's mark is cleared too.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
