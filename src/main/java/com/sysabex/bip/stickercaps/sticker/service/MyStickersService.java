/*
 * Keeps the user's sticker packs in memory and in SharedPreferences, alongside the full fetched
 * pack list and two packs built in code: a default pack and a popular pack. refreshStickers stores
 * a newly fetched list and runs the user's list through StickersMapper in a subscription whose
 * result is not kept. initStickers, reached through the static initialize, either seeds the user's
 * list from the fetched packs flagged default on first run or reconciles the stored list with the
 * fetched one, then writes all three lists back. Persisted values are Gson JSON strings under keys
 * produced by decode, and the add and remove paths save and then post PacksUpdatedEvent on the
 * default EventBus. Many methods also advance the static counters branchSeed and branchStep, which
 * all instances share.
 */
package com.sysabex.bip.stickercaps.sticker.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.biputil.BIPLogSeverity;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import o.AddErrorConsumer;
import o.AddStickerAction;
import com.sysabex.bip.logger.AppLogger;
import o.CapsPresenter;
import o.CapsPresenterCallback;
import o.EntityComparator;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import o.ImageProxy;
import common.ImageTransition;
import javax.inject.Inject;
import o.MyStickersRepository;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import o.OrderComparator;
import o.PacksUpdatedEvent;
import o.PopComparatorSupport;
import o.PresenterHandle;
import io.reactivex.plugins.RxJavaPlugins;
import o.StickerConfig;
import o.StickersDefer;
import o.StickersErrorConsumer;
import o.StickersLifecycle;
import o.StickersListType;
import o.StickersListTypeAlt;
import o.StickersMapper;
import o.StickersNextConsumer;

/**
 * Its StickersLifecycle callbacks onStart and onStop only step the shared counters.
 */
public class MyStickersService implements StickersLifecycle {
    // Branch-state counters; their parity selects between the code paths below.
    private static int branchSeed;
    private static int branchStep = 1;
    /**
     * Source table that decode reads from, starting at the offset each caller passes.
     */
    private static char[] cipherChars = {};
    /**
     * decode multiplies this key by each character's index before the XOR.
     */
    private static long cipherKey = 2341319046353075660L;
    /**
     * dagger.Lazy hands back the same presenter on every get(), so both get() calls in
     * startPresenter reach one handle.
     */
    @Inject
    public Lazy<CapsPresenter> capsPresenter;
    /**
     * Built by createDefaultEntity or restored from prefs; findById returns it when given the
     * decoded default id.
     */
    public StickersEntity defaultEntity;
    /**
     * The fetched list itself, not a copy; initStickers sorts it in place with EntityComparator.
     */
    public List<StickersEntity> allStickers;
    /**
     * Null means the user's list has not been read yet, and several paths use that to trigger
     * loadMyStickers.
     */
    public List<StickersEntity> myStickers;
    @Inject
    public ImageTransition serializer;
    private SharedPreferences prefs;
    /**
     * Rebuilt from the fetched packs on each initStickers run, and also persisted so
     * loadSavedEntities can restore it.
     */
    private StickersEntity popularEntity;
    public MyStickersRepository eventHolder = ImageProxy.get(MyStickersRepository.class);

    /**
     * Opens a preferences file whose name comes from decode, in mode 0 (private to the app).
     */
    public MyStickersService(Context context) {
        prefs = context.getSharedPreferences(decode('\0', 38, 0).intern(), 0);
    }

    /** The shop's packs as last fetched (the sticker market's list); null until fetched. */
    public final List<StickersEntity> getStickers() {
        return allStickers;
    }

    /**
     * Stores the caller's list by reference, so a later sort in initStickers reorders the caller's
     * list as well.
     */
    public final void setStickers(List<StickersEntity> stickers) {
        this.allStickers = stickers;
    }

    /** The user's packs (from the store when not yet in memory), for the pack details' add. */
    public final Observable<List<StickersEntity>> loadMyStickers() {
        return loadStickers();
    }

    /** The user's packs as they are now, as the pack details header follows them. */
    public final Observable<List<StickersEntity>> observeMyPacks() {
        return loadStickers();
    }

    /** Readies a pack's details: the user's packs are read from the store when not yet in memory. */
    public final void loadPack(String id) {
        // The id is not used; the static loadMyStickers reads synchronously and sets myStickers
        // itself, so its return value is not needed here.
        if (myStickers == null) {
            loadMyStickers(this);
        }
    }

    /** The pack with this id among the shop's packs (findById). */
    public final StickersEntity getStickerPack(String id) {
        return findById(id);
    }

    /** The same, as the pack pages ask for it. */
    public final StickersEntity findPack(String id) {
        return findById(id);
    }

    /** The language the shop's pack file is asked in: the device's. */
    public final String getLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** {@link #decode} under the name the sticker browser calls it by (the same hidden table). */
    public static String decodeString(char key, int length, int offset) {
        return decode(key, length, offset);
    }

    /**
     * A null or empty list gives a fresh ArrayList that callers may change without touching state;
     * otherwise the live myStickers list comes back, and edits to it change the service's list.
     */
    public final List<StickersEntity> getMyStickersOrEmpty() {
        if (myStickers == null || myStickers.isEmpty()) {
            return new ArrayList<>();
        }
        branchSeed = (branchStep + 85) % 128;
        branchStep = (branchSeed + 5) % 128;
        return myStickers;
    }

    /**
     * The decoded string is both the first and third argument, and it is the same value findById
     * compares against to return defaultEntity; the pack starts with no stickers.
     */
    private static StickersEntity createDefaultEntity() {
        StickersEntity entity = new StickersEntity(decode('\u0ff9', 6, 93).intern(), new ArrayList(),
                decode('\u0ff9', 6, 93).intern());
        int i = branchSeed + 59;
        branchStep = i % 128;
        if (i % 2 == 0) {
            int unused = 91 / 0;
        }
        return entity;
    }

    /**
     * The third argument matches the string findById tests for popularEntity; the sticker list
     * starts empty and initStickers fills it.
     */
    private static StickersEntity createPopularEntity() {
        StickersEntity entity = new StickersEntity(decode('\uaf74', 7, 99).intern(), new ArrayList(),
                decode('\uadb4', 7, 106).intern());
        branchSeed = (branchStep + 75) % 128;
        return entity;
    }

    /**
     * The owner is set before the callback is built, because CapsPresenterCallback is created from
     * handle.owner, which is this service.
     */
    public final void startPresenter() {
        PresenterHandle handle = this.capsPresenter.get().handle;
        handle.owner = this;
        handle.enabled = false;
        // The base URL comes from StickerConfig under a decoded key, is logged, and is then stored
        // on the handle.
        String baseUrl = StickerConfig.getString(decode('\uf4ed', 23, 70).intern());
        CapsPresenter capsPresenter = this.capsPresenter.get();
        String tag = CapsPresenter.decodeString(new int[]{}, 13).intern();
        String stringBuilder = new StringBuilder()
                .append(CapsPresenter.decodeString(new int[]{}, 23).intern()).append(baseUrl).toString();
        AppLogger.instance.log(0, BIPLogSeverity.INFO_LEVEL, tag, stringBuilder, null);
        capsPresenter.handle.baseUrl = baseUrl;
        capsPresenter.handle.setCallbacks(new CapsPresenterCallback(capsPresenter.handle.owner));
        branchStep = (branchSeed + 75) % 128;
    }

    /**
     * A null list yields false; otherwise membership uses List.contains, which compares with
     * equals.
     */
    public static boolean containsEntity(StickersEntity entity, List<StickersEntity> list) {
        if (list != null) {
            int i = branchSeed + 97;
            branchStep = i % 128;
            boolean contains = list.contains(entity);
            if (i % 2 == 0) {
                int unused = 82 / 0;
            }
            return contains;
        }
        branchStep = (branchSeed + 59) % 128;
        return false;
    }

    /**
     * Returns a new list of the fetched packs whose is_default() is true, sorted with
     * OrderComparator; if nothing is fetched, the result is empty.
     */
    private List<StickersEntity> filterDefaultStickers() {
        List arrayList = new ArrayList();
        if (this.allStickers == null) {
            branchStep = (branchSeed + 39) % 128;
            branchSeed = (branchStep + 19) % 128;
            return arrayList;
        }
        Iterator<StickersEntity> it = this.allStickers.iterator();
        branchStep = (branchSeed + 15) % 128;
        while (it.hasNext()) {
            branchStep = (branchSeed + 87) % 128;
            StickersEntity entity = it.next();
            if (entity.is_default()) {
                arrayList.add(entity);
            }
        }
        Collections.sort(arrayList, OrderComparator.INSTANCE);
        return arrayList;
    }

    /**
     * Expects allStickers to be non-null. Flattens every pack's popular stickers into one list
     * sorted with PopComparatorSupport, so a sticker found in two packs appears twice.
     */
    private List<Sticker> collectPopularStickers() {
        List arrayList = new ArrayList();
        Iterator<StickersEntity> it = this.allStickers.iterator();
        while (it.hasNext()) {
            int i = branchSeed + 55;
            branchStep = i % 128;
            Iterator<Sticker> it2 = it.next().getStickers().iterator();
            if (i % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            while (it2.hasNext()) {
                int j = branchSeed + 105;
                branchStep = j % 128;
                Sticker sticker = it2.next();
                if (j % 2 == 0) {
                    ((MyStickersService) null).hashCode();
                }
                if (sticker.isPopular()) {
                    arrayList.add(sticker);
                }
            }
        }
        Collections.sort(arrayList, PopComparatorSupport.INSTANCE);
        int k = branchSeed + 19;
        branchStep = k % 128;
        if (k % 2 == 0) {
            int unused = 11 / 0;
        }
        return arrayList;
    }

    /**
     * A null or empty list is written as "", which loadMyStickers reads back as a new empty list.
     * apply() queues the write asynchronously.
     */
    public final void saveMyStickers() {
        SharedPreferences.Editor edit = prefs.edit();
        String str = decode('\0', 21, 238).intern();
        boolean hasStickers = false;
        if (this.myStickers != null) {
            int i = branchSeed + 23;
            branchStep = i % 128;
            if (i % 2 == 0) {
                ((MyStickersService) null).hashCode();
            }
            hasStickers = !this.myStickers.isEmpty();
        }
        if (hasStickers) {
            branchSeed = (branchStep + 125) % 128;
        } else {
            branchSeed = (branchStep + 113) % 128;
        }
        edit.putString(str, hasStickers
                ? this.serializer.gson.toJson(this.myStickers, new StickersListTypeAlt().type) : "").apply();
    }

    public final void saveDefaultEntity() {
        int i = branchStep + 43;
        branchSeed = i % 128;
        SharedPreferences.Editor edit = prefs.edit();
        // Both parities produce the same decoded key, which initStickers and loadSavedEntities
        // also read.
        String str = i % 2 == 0 ? decode('\0', 20, 218).intern() : decode('\0', 20, 218).intern();
        String str2 = "";
        // A null pack is stored as "", and readers skip "", so a later load keeps whatever pack is
        // already in memory.
        if (this.defaultEntity != null) {
            str2 = this.serializer.gson.toJson(this.defaultEntity, StickersEntity.class);
        } else {
            branchStep = (branchSeed + 85) % 128;
        }
        edit.putString(str, str2).apply();
    }

    /**
     * Mirrors saveDefaultEntity for popularEntity, under its own decoded key.
     */
    private void savePopularEntity() {
        int i = branchStep + 123;
        branchSeed = i % 128;
        SharedPreferences.Editor edit = prefs.edit();
        String str = i % 2 == 0 ? decode('\u03d8', 21, 259).intern() : decode('\u03d8', 21, 259).intern();
        String str2 = "";
        if (this.popularEntity != null) {
            str2 = this.serializer.gson.toJson(this.popularEntity, StickersEntity.class);
            branchStep = (branchSeed + 57) % 128;
        }
        edit.putString(str, str2).apply();
        int j = branchStep + 9;
        branchSeed = j % 128;
        if (j % 2 != 0) {
            ((MyStickersService) null).hashCode();
        }
    }

    // First run seeds my stickers with the defaults; later runs merge them with the fetched list.
    private Boolean initStickers() throws Exception {
        int i = branchStep + 99;
        branchSeed = i % 128;
        // This decoded flag is false until the first-run branch sets it, so only the first
        // successful call seeds the list from the defaults.
        if (!this.prefs.getBoolean(decode('\u8cdd', 32, 38).intern(), false)) {
            branchStep = (branchSeed + 75) % 128;
            String TAG = decode('\0', 17, 113).intern();
            AppLogger.instance.log(0, BIPLogSeverity.INFO_LEVEL, TAG, decode('\u9581', 46, 130).intern(), null);
            this.defaultEntity = createDefaultEntity();
            this.popularEntity = createPopularEntity();
            this.popularEntity.getStickers().addAll(collectPopularStickers());
            // A non-empty list already in memory is kept rather than replaced by the defaults.
            if (this.myStickers == null || this.myStickers.isEmpty()) {
                this.myStickers = new ArrayList();
                this.myStickers.addAll(filterDefaultStickers());
            }
            // The list is saved before and again after the flag write; once the flag is true,
            // every later call takes the merge branch.
            saveMyStickers();
            this.prefs.edit().putBoolean(decode('\u8cdd', 32, 38).intern(), true).apply();
            saveMyStickers();
            saveDefaultEntity();
            savePopularEntity();
        } else {
            String TAG = decode('\0', 17, 113).intern();
            AppLogger.instance.log(0, BIPLogSeverity.INFO_LEVEL, TAG, decode('\u8dfb', 42, 176).intern(), null);
            // With nothing fetched the merge is skipped, nothing is written, and the method still
            // returns TRUE.
            if (this.allStickers != null) {
                List<Integer> arrayList = new ArrayList<>();
                List arrayList2 = new ArrayList();
                if (this.myStickers != null) {
                    int i2;
                    // The walk depends on which list is longer. In this branch each user pack
                    // found in the fetched list (by equals) is swapped for the fetched instance so
                    // it carries fresh data, and each pack not found has its index recorded for
                    // removal. Both parity arms do the same work.
                    if (this.allStickers.size() <= this.myStickers.size()) {
                        for (i2 = this.myStickers.size(); i2 > 0; i2--) {
                            int j = branchSeed + 125;
                            branchStep = j % 128;
                            if (j % 2 == 0) {
                                StickersEntity stickersEntity = this.myStickers.get(i2 - 1);
                                int indexOf = this.allStickers.indexOf(stickersEntity);
                                if (indexOf != -1) {
                                    this.myStickers.set(i2 - 1, this.allStickers.get(indexOf));
                                    continue;
                                }
                            } else {
                                StickersEntity stickersEntity2 = this.myStickers.get(i2 - 1);
                                int indexOf2 = this.allStickers.indexOf(stickersEntity2);
                                if (indexOf2 != -1) {
                                    this.myStickers.set(i2 - 1, this.allStickers.get(indexOf2));
                                    continue;
                                }
                            }
                            arrayList.add(Integer.valueOf(i2 - 1));
                        }
                        // Fetched default packs that are absent from the user's list and whose id
                        // is not in the stored id string are inserted at the front.
                        for (i2 = this.allStickers.size(); i2 > 0; i2--) {
                            branchSeed = (branchStep + 43) % 128;
                            StickersEntity stickersEntity3 = this.allStickers.get(i2 - 1);
                            if (this.myStickers.indexOf(stickersEntity3) == -1 && stickersEntity3.is_default()) {
                                if (!hasStickerId(stickersEntity3.getId()).booleanValue()) {
                                    branchStep = (branchSeed + 45) % 128;
                                    this.myStickers.add(0, stickersEntity3);
                                }
                            }
                        }
                    } else {
                        // Here the fetched list is longer. Example: fetched [A,B,C] with only C
                        // default, user [B,X]. C is missing and default, so the list becomes
                        // [C,B,X] and C is kept. B is found at 1, replaced, and kept. A is
                        // skipped. X is not kept, so index 2 is recorded and the result is [C,B].
                        for (i2 = this.allStickers.size(); i2 > 0; i2--) {
                            StickersEntity stickersEntity4 = this.allStickers.get(i2 - 1);
                            int indexOf3 = this.myStickers.indexOf(stickersEntity4);
                            if (indexOf3 != -1) {
                                this.myStickers.set(indexOf3, stickersEntity4);
                                arrayList2.add(stickersEntity4);
                            } else if (stickersEntity4.is_default()) {
                                branchSeed = (branchStep + 103) % 128;
                                if (!hasStickerId(stickersEntity4.getId()).booleanValue()) {
                                    int j = branchStep + 37;
                                    branchSeed = j % 128;
                                    if (j % 2 != 0) {
                                        this.myStickers.add(0, stickersEntity4);
                                    } else {
                                        this.myStickers.add(0, stickersEntity4);
                                    }
                                    arrayList2.add(stickersEntity4);
                                }
                            }
                        }
                        // indexOf returns the first occurrence, so equal duplicates in the user's
                        // list map to the same recorded index.
                        Iterator<StickersEntity> it = this.myStickers.iterator();
                        while (it.hasNext()) {
                            branchStep = (branchSeed + 41) % 128;
                            StickersEntity stickersEntity5 = it.next();
                            if (arrayList2.indexOf(stickersEntity5) == -1) {
                                arrayList.add(Integer.valueOf(this.myStickers.indexOf(stickersEntity5)));
                            }
                        }
                    }
                    // Remove from the highest index down so earlier removals don't shift later ones.
                    Collections.sort(arrayList, Collections.reverseOrder());
                    for (Integer index : arrayList) {
                        // An index past the current end throws IndexOutOfBoundsException, which is
                        // ignored so the remaining removals still run.
                        try {
                            this.myStickers.remove(index.intValue());
                        } catch (Exception e) {
                        }
                    }
                }
                // This sorts the caller-supplied fetched list in place.
                Collections.sort(this.allStickers, EntityComparator.INSTANCE);
                // The popular pack is rebuilt from the fresh fetch, so popular stickers that were
                // dropped disappear from it.
                this.popularEntity = createPopularEntity();
                this.popularEntity.getStickers().addAll(collectPopularStickers());
                // A stored default pack replaces the one in memory; "" leaves the current one,
                // possibly null.
                String string = this.prefs.getString(decode('\0', 20, 218).intern(), "");
                if (!string.equals("")) {
                    this.defaultEntity = this.serializer.gson.fromJson(string, StickersEntity.class);
                }
                // Stickers in the default pack that no fetched pack contains are removed. They are
                // collected first and removed afterwards, because removing inside the for-each
                // would throw ConcurrentModificationException. Example: default [s1,s2] where only
                // s1 occurs in some fetched pack leaves [s1].
                if (this.defaultEntity != null) {
                    ArrayList<Sticker> arrayList3 = new ArrayList<>();
                    for (Sticker sticker2 : this.defaultEntity.getStickers()) {
                        boolean missing = true;
                        // The scan keeps going after a match; only whether any pack holds the
                        // sticker matters.
                        for (int size = this.allStickers.size(); size > 0; size--) {
                            branchSeed = (branchStep + 59) % 128;
                            if (this.allStickers.get(size - 1).getStickers().indexOf(sticker2) != -1) {
                                branchStep = (branchSeed + 15) % 128;
                                missing = false;
                            }
                        }
                        if (missing) {
                            arrayList3.add(sticker2);
                        }
                    }
                    for (Sticker sticker : arrayList3) {
                        this.defaultEntity.getStickers().remove(sticker);
                    }
                }
                saveMyStickers();
                saveDefaultEntity();
                savePopularEntity();
                return Boolean.TRUE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Counts fetched packs whose id is not found in the stored id string. A null allStickers
     * throws inside the try, and the exception is logged; the count reached so far is then
     * returned.
     */
    public final int countPending() {
        int i = 0;
        try {
            Iterator<StickersEntity> it = this.allStickers.iterator();
            while (it.hasNext()) {
                int j = branchStep + 1;
                branchSeed = j % 128;
                boolean hasId = hasStickerId(it.next().getId());
                if (j % 2 != 0) {
                    int unused = 31 / 0;
                }
                if (!hasId) {
                    i++;
                }
            }
            branchSeed = (branchStep + 73) % 128;
        } catch (Exception e) {
            AppLogger.instance.log(0, BIPLogSeverity.ERROR_LEVEL, decode('\0', 17, 113).intern(),
                    decode('\0', 65, 325).intern(), null);
        }
        int k = branchStep + 21;
        branchSeed = k % 128;
        if (k % 2 != 0) {
            ((MyStickersService) null).hashCode();
        }
        return i;
    }

    /**
     * Returns null when nothing is fetched yet, returns the synthetic packs for their decoded ids,
     * and otherwise searches linearly by getId. An unknown id returns a new empty StickersEntity
     * rather than null, so callers can tell "not fetched" from "not found". The id must be
     * non-null once a list is present.
     */
    public final StickersEntity findById(String id) {
        int i = branchSeed + 105;
        branchStep = i % 128;
        if (i % 2 == 0) {
            ((MyStickersService) null).hashCode();
        }
        if (this.allStickers == null) {
            branchStep = (branchSeed + 13) % 128;
            return null;
        }
        if (id.equals(decode('\u0ff9', 6, 93).intern())) {
            return this.defaultEntity;
        }
        if (id.equals(decode('\uadb4', 7, 106).intern())) {
            return this.popularEntity;
        }
        Iterator<StickersEntity> it = this.allStickers.iterator();
        while (it.hasNext()) {
            StickersEntity entity = it.next();
            if (entity.getId().equals(id)) {
                return entity;
            }
            branchStep = (branchSeed + 67) % 128;
        }
        return new StickersEntity();
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void refreshStickers(List<StickersEntity> stickers) {
        String tag = decode('\0', 17, 113).intern();
        AppLogger.instance.log(0, BIPLogSeverity.INFO_LEVEL, tag, decode('\ue381', 22, 390).intern(), null);
        this.allStickers = stickers;
        // With no subscribeOn here, an in-memory list emitted by Observable.just reaches the
        // mapper during subscribe, on the calling thread.
        Observable<List<StickersEntity>> source = loadStickers();
        StickersMapper mapper = new StickersMapper(this);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        RxJavaPlugins.onAssembly(new ObservableMap(source, mapper)).subscribe(StickersNextConsumer.INSTANCE,
                StickersErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        int i = branchStep + 111;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            int unused = 84 / 0;
        }
    }

    /**
     * A non-empty in-memory list is emitted as the live reference. Otherwise defer builds the
     * StickersDefer source only when someone subscribes, so nothing is read at call time.
     */
    public final Observable<List<StickersEntity>> loadStickers() {
        boolean hasStickers;
        if (this.myStickers != null) {
            branchSeed = (branchStep + 39) % 128;
        }
        if (this.myStickers != null && !this.myStickers.isEmpty()) {
            hasStickers = true;
            branchStep = (branchSeed + 3) % 128;
        } else {
            hasStickers = false;
            branchSeed = (branchStep + 93) % 128;
        }
        return hasStickers ? Observable.just(this.myStickers) : Observable.defer(new StickersDefer(this));
    }

    /**
     * Reads the key saveMyStickers writes and overwrites any in-memory list, so unsaved changes
     * are replaced. "" gives a new empty list; anything else is parsed by Gson with the
     * StickersListType type. The same list is also returned so stream callers can use it.
     */
    public static List loadMyStickers(MyStickersService service) {
        String string = service.prefs.getString(decode('\0', 21, 238).intern(), "");
        if (!TextUtils.isEmpty(string)) {
            Type type = new StickersListType().type;
            Gson gson = service.serializer.gson;
            Object value;
            if (string != null) {
                value = gson.fromJson(new StringReader(string), type);
                branchStep = (branchSeed + 51) % 128;
            } else {
                value = null;
                branchSeed = (branchStep + 91) % 128;
            }
            service.myStickers = (List) value;
        } else {
            service.myStickers = new ArrayList<>();
        }
        return service.myStickers;
    }

    /**
     * Restores both synthetic packs from prefs and skips any that were stored as "". Every return
     * path yields TRUE, so the result only lets the method act as a stream value.
     */
    public static Boolean loadSavedEntities(MyStickersService service) {
        branchSeed = (branchStep + 1) % 128;
        String defaultJson = service.prefs.getString(decode('\0', 20, 218).intern(), "");
        String popularJson = service.prefs.getString(decode('\u03d8', 21, 259).intern(), "");
        if (!defaultJson.equals("")) {
            service.defaultEntity = service.serializer.gson.fromJson(defaultJson, StickersEntity.class);
        }
        if (!popularJson.equals("")) {
            int i = branchStep + 7;
            branchSeed = i % 128;
            service.popularEntity = service.serializer.gson.fromJson(popularJson, StickersEntity.class);
            if (i % 2 != 0) {
                int unused = 30 / 0;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Static entry point for initStickers that passes its exceptions on and returns its result.
     */
    public static Boolean initialize(MyStickersService service) throws Exception {
        int i = branchSeed + 85;
        branchStep = i % 128;
        Boolean result = service.initStickers();
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int j = branchSeed + 115;
        branchStep = j % 128;
        if (j % 2 == 0) {
            ((MyStickersService) null).hashCode();
        }
        return result;
    }

    /**
     * The arguments are swapped in Integer.compare, so the order is descending. Example: orderNo 3
     * against 5 gives compare(5,3)=1, placing the 3 after the 5.
     */
    public static int compareOrder(StickersEntity entity, StickersEntity entity1) {
        int i = branchStep + 29;
        branchSeed = i % 128;
        int compare = Integer.compare(entity1.getOrderNo(), entity.getOrderNo());
        if (i % 2 != 0) {
            int unused = 49 / 0;
        }
        return compare;
    }

    /**
     * Same descending orderNo comparison as compareOrder.
     */
    public static int compareOrderNo(StickersEntity entity, StickersEntity entity1) {
        branchSeed = (branchStep + 71) % 128;
        int compare = Integer.compare(entity1.getOrderNo(), entity.getOrderNo());
        int i = branchSeed + 89;
        branchStep = i % 128;
        if (i % 2 == 0) {
            int unused = 68 / 0;
        }
        return compare;
    }

    /**
     * Descending by popOrderNo, with the arguments swapped the same way as in compareOrder.
     */
    public static int comparePopOrder(Sticker sticker, Sticker sticker1) {
        int i = branchStep + 81;
        branchSeed = i % 128;
        int compare = Integer.compare(sticker1.getPopOrderNo(), sticker.getPopOrderNo());
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        branchStep = (branchSeed + 107) % 128;
        return compare;
    }

    /**
     * Logs at error level under the shared decoded tag, attaching the cause.
     */
    public final void onStickerError(Throwable cause) {
        branchStep = (branchSeed + 7) % 128;
        AppLogger.instance.log(0, BIPLogSeverity.ERROR_LEVEL, decode('\0', 17, 113).intern(),
                decode('\uc129', 14, 412).intern(), cause);
        branchSeed = (branchStep + 81) % 128;
    }

    /**
     * Each log helper here uses the same decoded tag with its own decoded message and passes the
     * throwable to the logger.
     */
    public static void logFailure(Throwable error) {
        branchStep = (branchSeed + 107) % 128;
        AppLogger.instance.log(0, BIPLogSeverity.ERROR_LEVEL, decode('\0', 17, 113).intern(),
                decode('\u1969', 4, 474).intern(), error);
        int i = branchSeed + 49;
        branchStep = i % 128;
        if (i % 2 == 0) {
            int unused = 15 / 0;
        }
    }

    public static void logInitError(Throwable error) {
        branchStep = (branchSeed + 113) % 128;
        AppLogger.instance.log(0, BIPLogSeverity.ERROR_LEVEL, decode('\0', 17, 113).intern(),
                decode('\u84ac', 16, 426).intern(), error);
        int i = branchStep + 25;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            ((MyStickersService) null).hashCode();
        }
    }

    public static void logLoadError(Throwable error) {
        branchStep = (branchSeed + 47) % 128;
        AppLogger.instance.log(0, BIPLogSeverity.ERROR_LEVEL, decode('\0', 17, 113).intern(),
                decode('\u26f9', 20, 442).intern(), error);
        branchSeed = (branchStep + 67) % 128;
    }

    /**
     * The parity of branchStep + 19 decides between a plain log and a formatted log with a
     * different tag and message.
     */
    public static void logUpdateError(Throwable error) {
        int i = branchStep + 19;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            AppLogger.instance.log(0, BIPLogSeverity.ERROR_LEVEL, decode('\0', 17, 113).intern(),
                    decode('\0', 12, 462).intern(), error);
        } else {
            AppLogger.instance.logFormatted(1, BIPLogSeverity.ERROR_LEVEL, decode('\0', 105, 86).intern(),
                    decode('\0', 28, 3554).intern(), error, new Object[1]);
        }
        branchSeed = (branchStep + 61) % 128;
    }

    /**
     * Builds a new list with the default pack first, the popular pack second, then the user's
     * packs, creating any missing field on the way. Example: user [A,B] gives [default, popular,
     * A, B]. The list is new, but its entries are the live objects.
     */
    public final List<StickersEntity> getDisplayStickers() {
        List<StickersEntity> arrayList = new ArrayList<>();
        if (this.myStickers == null) {
            this.myStickers = new ArrayList<>();
        }
        if (this.defaultEntity == null) {
            this.defaultEntity = createDefaultEntity();
        }
        if (this.popularEntity == null) {
            int i = branchSeed + 115;
            branchStep = i % 128;
            this.popularEntity = createPopularEntity();
            if (i % 2 == 0) {
                int unused = 77 / 0;
            }
        }
        arrayList.add(this.defaultEntity);
        arrayList.add(this.popularEntity);
        if (this.myStickers != null) {
            int i = branchStep + 53;
            branchSeed = i % 128;
            arrayList.addAll(this.myStickers);
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        return arrayList;
    }

    public static void addSticker(MyStickersService service, StickersEntity entity) {
        branchStep = (branchSeed + 69) % 128;
        // A list not yet read is read first; AddStickerAction puts the pack at its top, once.
        boolean contains = service.myStickers != null ? service.myStickers.contains(entity) : true;
        // A null list also counts as contained, so that case takes the stream path, which loads
        // the list first.
        if (contains) {
            RxJavaPlugins.onAssembly(service.loadStickers()).subscribe(new AddStickerAction(service, entity),
                    AddErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            return;
        }
        // A pack not yet present is put at the top, the list is saved, and listeners are told
        // through PacksUpdatedEvent.
        if (service.myStickers != null) {
            branchStep = (branchSeed + 119) % 128;
            service.myStickers.add(0, entity);
        }
        service.saveMyStickers();
        EventBus.getDefault().post(new PacksUpdatedEvent());
        int i = branchSeed + 59;
        branchStep = i % 128;
        if (i % 2 == 0) {
            ((MyStickersService) null).hashCode();
        }
    }

    /**
     * All ids are joined into one stored string, with a decoded one-character separator placed
     * before each appended id; an id already contained in the string is not appended again.
     */
    public final void addStickerId(String serverId) {
        branchSeed = (branchStep + 85) % 128;
        String string = this.prefs.getString(decode('\ue928', 31, 293).intern(), "");
        if (!string.contains(serverId)) {
            String value = new StringBuilder().append(string).append(decode('\0', 1, 324).intern())
                    .append(serverId).toString();
            this.prefs.edit().putString(decode('\ue928', 31, 293).intern(), value).apply();
            branchStep = (branchSeed + 113) % 128;
        }
    }

    /**
     * Membership is a substring test on the joined string, so an id counts as present whenever its
     * text occurs anywhere in the stored value. Both parity arms read the same key.
     */
    public final Boolean hasStickerId(String serverId) {
        int i = branchSeed + 47;
        branchStep = i % 128;
        Boolean result;
        if (i % 2 != 0) {
            result = this.prefs.getString(decode('\ue928', 31, 293).intern(), "").contains(serverId);
        } else {
            result = this.prefs.getString(decode('\ue928', 31, 293).intern(), "").contains(serverId);
        }
        int j = branchSeed + 15;
        branchStep = j % 128;
        if (j % 2 != 0) {
            ((MyStickersService) null).hashCode();
        }
        return result;
    }

    /**
     * Removes the first pack that equals the given one, saves, and posts the update event even
     * when the list is null, in which case "" is written.
     */
    public static void removeSticker(MyStickersService service, StickersEntity entity) {
        int i = branchStep + 113;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (service.myStickers != null) {
            service.myStickers.remove(entity);
            branchStep = (branchSeed + 27) % 128;
        }
        service.saveMyStickers();
        EventBus.getDefault().post(new PacksUpdatedEvent());
    }

    /**
     * Tells listeners that the pack lists changed without changing any state.
     */
    public static void notifyPacksUpdated() {
        EventBus.getDefault().post(new PacksUpdatedEvent());
        branchStep = (branchSeed + 75) % 128;
    }

    public static void advanceState() {
        int i = branchStep + 125;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            int unused = 14 / 0;
        }
    }

    /**
     * Character i is cipherChars[offset + i] XOR (i * cipherKey) XOR key, cut to its low 16 bits.
     * At i = 0 the middle term is 0, so the first character is just the table entry XOR key.
     * offset + length must lie within the table.
     */
    public static String decode(char key, int length, int offset) {
        branchStep = (branchSeed + 3) % 128;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            branchStep = (branchSeed + 19) % 128;
            chars[i] = (char) (int) (cipherChars[offset + i] ^ i * cipherKey ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void onStart() {
        branchSeed = (branchStep + 13) % 128;
    }

    @Override
    public final void onStop() {
        branchStep = (branchSeed + 41) % 128;
    }
}
