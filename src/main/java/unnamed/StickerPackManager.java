package unnamed;

import android.content.Context;

import com.sysabex.entities.Sticker.StickersEntity;

/** The older market rows' name for the sticker store: each call hands on to the application's one StickerDataStore. */
public final class StickerPackManager {
    private final StickerDataStore store;

    private StickerPackManager(StickerDataStore store) {
        this.store = store;
    }

    public static StickerPackManager getInstance(Context context) {
        return new StickerPackManager(StickerDataStore.getInstance(context));
    }

    public boolean containsPack(StickersEntity pack) {
        return store.isPackAdded(pack);
    }

    public void addPack(StickersEntity pack) {
        store.addPack(pack);
    }

    public void markPackAsViewed(String id) {
        store.markPackAsViewed(id);
    }

    public boolean isPackSeen(String id) {
        return store.isPackSeen(id);
    }
}
