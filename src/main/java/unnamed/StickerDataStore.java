package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The older sticker browser's store of the user's packs, in order, kept as JSON in its preferences. Adding a pack puts
 * it first; each change tells the pack lists (ListRefreshEvent).
 */
public final class StickerDataStore {
    private static final String PREFERENCES = "sticker_data_store";
    private static final String MY_PACKS = "my_packs";
    private static final String ALL_PACKS = "all_packs";
    private static final String RECENT_STICKERS = "recent_stickers";
    private static final String SEEN_PACKS = "seen_packs";
    private static final String SELECTED_PACK = "selected_pack";
    private static final String RECENT = "recent";
    private static final String POPULAR = "popular";
    private static StickerDataStore instance;

    private final Context app;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private List<StickersEntity> myPacks;

    private StickerDataStore(Context context) {
        app = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** One store for the application (a new one only when asked from another application, as each test host is). */
    public static synchronized StickerDataStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new StickerDataStore(app);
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

    /** Reads the user's packs from the preferences again on next use. */
    public synchronized void reload() {
        myPacks = null;
    }

    /** True once the shop's packs have been stored. */
    public boolean isLoaded() {
        return preferences.contains(ALL_PACKS);
    }

    /** The browser's pages in order: recently sent stickers, popular stickers, then the user's packs. */
    public synchronized List<StickersEntity> getPacks() {
        List<StickersEntity> packs = new ArrayList<>();
        packs.add(new StickersEntity(RECENT, getRecentStickers(), RECENT));
        packs.add(new StickersEntity(POPULAR, getPopularStickers(), POPULAR));
        packs.addAll(getMyPacks());
        return packs;
    }

    public int getRecentCount() {
        return getRecentStickers().size();
    }

    /** How many of the shop's packs the user has not seen yet. */
    public int getUnreadCount() {
        Set<String> seen = preferences.getStringSet(SEEN_PACKS, Collections.<String>emptySet());
        int unread = 0;
        for (StickersEntity pack : getAllPacks()) {
            if (!seen.contains(pack.getId())) {
                unread++;
            }
        }
        return unread;
    }

    /** Marks every pack of the shop seen. */
    public void resetSeen() {
        Set<String> seen = new HashSet<>();
        for (StickersEntity pack : getAllPacks()) {
            seen.add(pack.getId());
        }
        preferences.edit().putStringSet(SEEN_PACKS, seen).apply();
    }

    /** A page of the browser by its id, else a pack of the shop; null when neither has it. */
    public StickersEntity getPackById(String id) {
        for (StickersEntity pack : getPacks()) {
            if (id.equals(pack.getId())) {
                return pack;
            }
        }
        for (StickersEntity pack : getAllPacks()) {
            if (id.equals(pack.getId())) {
                return pack;
            }
        }
        return null;
    }

    public StickersEntity getPack(String id) {
        return getPackById(id);
    }

    /** The pack's page index in the browser (see getPacks); -1 when it has no page. */
    public int getPackIndex(StickersEntity pack) {
        return getPacks().indexOf(pack);
    }

    public void setSelectedPackId(String id) {
        preferences.edit().putString(SELECTED_PACK, id).apply();
    }

    /** The shop's stickers with a tag that contains the word, as one pack named by the word. */
    public StickersEntity searchPack(String word) {
        String query = word.toLowerCase(Locale.getDefault());
        List<Sticker> found = new ArrayList<>();
        for (StickersEntity pack : getAllPacks()) {
            for (Sticker sticker : pack.getStickers()) {
                for (String tag : sticker.getTags()) {
                    if (tag.toLowerCase(Locale.getDefault()).contains(query)) {
                        found.add(sticker);
                        break;
                    }
                }
            }
        }
        return new StickersEntity(word, found, word);
    }

    private List<Sticker> getRecentStickers() {
        String json = preferences.getString(RECENT_STICKERS, null);
        List<Sticker> stored = json == null ? null : gson.fromJson(json, new TypeToken<List<Sticker>>() { }.getType());
        return stored != null ? stored : new ArrayList<>();
    }

    /** The shop's popular stickers, in their popularity order. */
    private List<Sticker> getPopularStickers() {
        List<Sticker> popular = new ArrayList<>();
        for (StickersEntity pack : getAllPacks()) {
            for (Sticker sticker : pack.getStickers()) {
                if (sticker.isPopular()) {
                    popular.add(sticker);
                }
            }
        }
        Collections.sort(popular, Comparator.comparingInt(Sticker::getPopOrderNo));
        return popular;
    }

    /** The shop's pack no longer counts as new. */
    public void markPackAsViewed(String id) {
        Set<String> seen = new HashSet<>(preferences.getStringSet(SEEN_PACKS, Collections.<String>emptySet()));
        seen.add(id);
        preferences.edit().putStringSet(SEEN_PACKS, seen).apply();
    }

    public boolean isPackSeen(String id) {
        return preferences.getStringSet(SEEN_PACKS, Collections.<String>emptySet()).contains(id);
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
