package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysabex.entities.Sticker.StickersEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The older sticker browser's store of the user's packs, in order, kept as JSON in its preferences. Adding a pack puts
 * it first; each change tells the pack lists (ListRefreshEvent).
 */
public final class StickerDataStore {
    private static final String PREFERENCES = "sticker_data_store";
    private static final String MY_PACKS = "my_packs";
    private static final String ALL_PACKS = "all_packs";
    private static StickerDataStore instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private List<StickersEntity> myPacks;

    private StickerDataStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized StickerDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new StickerDataStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static StickerDataStore from(Context context) {
        return getInstance(context);
    }

    public synchronized List<StickersEntity> getMyPacks() {
        if (myPacks == null) {
            String json = preferences.getString(MY_PACKS, null);
            List<StickersEntity> stored = json == null ? null
                    : gson.fromJson(json, new TypeToken<List<StickersEntity>>() { }.getType());
            myPacks = stored != null ? stored : new ArrayList<>();
        }
        return myPacks;
    }

    /** Every pack of the sticker shop, as last stored under ALL_PACKS; empty before any was stored. */
    public List<StickersEntity> getAllPacks() {
        String json = preferences.getString(ALL_PACKS, null);
        List<StickersEntity> stored = json == null ? null
                : gson.fromJson(json, new TypeToken<List<StickersEntity>>() { }.getType());
        return stored != null ? stored : new ArrayList<>();
    }

    public boolean isPackAdded(StickersEntity pack) {
        return getMyPacks().contains(pack);
    }

    public void addPack(StickersEntity pack) {
        List<StickersEntity> packs = getMyPacks();
        if (packs.contains(pack)) {
            return;
        }
        packs.add(0, pack);
        save(packs);
    }

    /** Keeps the packs in the order given (the order on screen after a drag). */
    public void savePackOrder(List<StickersEntity> packs) {
        myPacks = packs;
        save(packs);
    }

    private void save(List<StickersEntity> packs) {
        preferences.edit().putString(MY_PACKS, gson.toJson(packs)).apply();
        EventBus.getDefault().post(new ListRefreshEvent());
    }
}
