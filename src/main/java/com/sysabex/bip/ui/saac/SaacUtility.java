/*
 * Holds one shared helper that fetches the user's service list through an injected presenter and
 * prunes category lists against group data. getInstance builds the helper once and later rebinds
 * it to whichever Activity asks. loadServices sends the request on the io scheduler, binds it to
 * the current Activity, and sends success to logServiceList and failure to logError.
 * logServiceList records each service's version and posts SaacServicesLoadedEvent. Log texts and
 * preference keys come from decodeString, which also advances the two static counters that
 * logError reads.
 */
package com.sysabex.bip.ui.saac;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Tes.Response.TesServiceElementResponseBean;
import com.sysabex.entities.Tes.Response.TesServiceListResponseBean;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import com.sysabex.bip.logger.AppLogger;
import o.ActivityComposer;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import com.sysabex.data.util.JidUtils;
import o.MainHeroModel;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import o.SaacServicesLoadedEvent;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import o.ServiceVersionStore;
import o.TesContract;

public class SaacUtility {
    /**
     * Single shared instance; the first getInstance call creates it and it is kept for the
     * process.
     */
    private static SaacUtility instance;
    // flow counters: oddCounter always stays odd, evenCounter always stays even
    private static int oddCounter = 1;
    private static int evenCounter = 0;
    /**
     * fromCallable calls getPresenter only when subscribed, so building the helper does not
     * resolve the Lazy.
     */
    Observable<TesContract.TesPresenter> presenterObservable;
    @Inject
    public Lazy<TesContract.TesPresenter> lazyTesPresenter;
    /**
     * Sent as the second argument of getServiceList, and reset to false right after each
     * loadServices subscribes.
     */
    boolean loadPending = false;

    private Activity activity;
    /** The screen's context, and whether a list fetch is under way (the services tabs set it). */
    public Context context;
    public boolean refreshing;

    private SaacUtility(Activity act) {
        activity = act;
        context = act;
        ((BipApplication)BipApplication.getAppContext()).getApplicationComponent().inject(this);
        presenterObservable = Observable.fromCallable(() -> getPresenter(this));
    }

    public static synchronized SaacUtility getInstance(Activity activity) {
        // Synchronized so that two callers cannot each build an instance; a caller with another
        // Activity replaces both activity and context.
        if (instance == null) instance = new SaacUtility(activity);
        else if (instance.activity != activity) { instance.activity = activity; instance.context = activity; }
        return instance;
    }

    /** filterCategories for the services list's groups: a category whose group shows fewer than 3 services goes. */
    public static List<SaacServiceCategoryModel> mergeCategories(List<SaacServiceCategoryModel> categories, List<common.ServiceGroup> groups) {
        for (common.ServiceGroup group : groups) {
            if (group.services == null || group.services.isEmpty() || SaacServiceModel.getVisibleServices(group.services).size() >= 3)
                continue;
            categories.removeIf(category -> category.id == group.categoryId);
        }
        return categories;
    }

    /**
     * Same rule as mergeCategories, keyed on main heroes; removes entries from the passed list and
     * returns that list.
     */
    public static List<SaacServiceCategoryModel> filterCategories(List<SaacServiceCategoryModel> services, List<MainHeroModel> mainHeroes) {
        for (int i = 0; i < mainHeroes.size(); i++) {
            if (mainHeroes.get(i).services == null || mainHeroes.get(i).services.isEmpty() || SaacServiceModel.getVisibleServices(mainHeroes.get(i).services).size() >= 3)
                continue;
            for (int j = 0; j < services.size(); j++) {
                if (mainHeroes.get(i).categoryId == services.get(j).id) {
                    services.remove(j);
                }
            }
        }
        return services;
    }

    public static long getStoredTimestamp() {
        // Reads a long from a private preferences file (mode 0); the result is 0 until a value has
        // been stored.
        SharedPreferences sharedPreferences = BipApplication.getAppContext().getSharedPreferences(decodeString((char) 0, 25, 0).intern(), 0);
        return sharedPreferences.getLong(decodeString((char) 9431, 34, 25).intern(), 0);
    }

    /** When the service list was last stored: getStoredTimestamp, under the name the services tabs use. */
    public static long getLastRefreshTime() {
        return getStoredTimestamp();
    }

    public static TesContract.TesPresenter getPresenter(SaacUtility saaUtility){
        return saaUtility.lazyTesPresenter.get();
    }

    public static void loadServices(final SaacUtility saaUtility, TesContract.TesPresenter presenter) {
        // An unregistered user gets no request, and loadPending keeps its value.
        if (!JidUtils.isRegistered()) return;
        String srcJid = JidUtils.toJidString(JidUtils.getOwnJid());
        // The request carries the user's own JID as a string.
        Observable<TesServiceListResponseBean> responseObservable = presenter.tesService.getServiceList(srcJid, saaUtility.loadPending);
        Observable<TesServiceListResponseBean> scheduledObservable = Observable.wrap(
                ((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(responseObservable));
        // The Activity is read at call time, so a rebind by getInstance affects only later loads.
        Activity host = saaUtility.activity;
        Observable<TesServiceListResponseBean> boundObservable = Observable.wrap(
                ((ObservableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(host), "composer is null")).apply(scheduledObservable));
        // The subscription is not kept, and the completion and on-subscribe callbacks do nothing.
        boundObservable.subscribe(SaacUtility::logServiceList, SaacUtility::logError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        saaUtility.loadPending = false;
    }

    public static void logServiceList(TesServiceListResponseBean response) {
        AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, decodeString((char)0, 10, 59).intern(), decodeString((char)57521, 30, 97).intern(), null);
        if (response.getCatlist() != null)
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, decodeString((char)0, 10, 59).intern(), decodeString((char)0, 16, 127).intern() + response.getCatlist().toString(), null);
        else
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, decodeString((char)0, 10, 59).intern(), decodeString((char)30636, 27, 143).intern(), null);

        if (response.getMainherolist() != null)
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, decodeString((char)0, 10, 59).intern(), decodeString((char)0, 17, 170).intern() + response.getMainherolist().toString(), null);
        else
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, decodeString((char)0, 10, 59).intern(), decodeString((char)16393, 28, 187).intern(), null);

        // getList is iterated with no null check, so it must be non-null. A null or blank resource
        // name only logs a warning, and that version is still saved.
        for (TesServiceElementResponseBean bean : response.getList()) {
            ServiceVersionStore.saveVersion(bean.getServicejid(), bean.version);
            if (bean.getResource().getName()==null || bean.getResource().getName().equals("")) {
                AppLogger.LogWriter.log(4, BIPLogSeverity.WARNING, decodeString((char)0, 10, 59).intern(), bean.getServicejid() + decodeString((char)0, 26, 215).intern(), null);
            }
        }
        // Posted only after the loop, so every version is stored before listeners hear of the
        // load.
        EventBus.getDefault().post(new SaacServicesLoadedEvent());
    }

    public static void logError(Throwable e) {
        // The parity of step picks the log form. E.g. oddCounter 1 gives 62, which is even, so the
        // second branch logs at level 4; oddCounter 2 gives 63, which is odd, so the first branch
        // runs. evenCounter becomes step % 128.
        int step = oddCounter + 61;
        evenCounter = step % 128;
        if ((step % 2 != 0)) {
            AppLogger.LogWriter.log(3, BIPLogSeverity.ERROR, decodeString((char) 0, 122, 2).intern(), decodeString((char) 0, 61, 42).intern(), e, new Object[1]);
        } else {
            AppLogger.LogWriter.log(4, BIPLogSeverity.ERROR, decodeString((char) 0, 10, 59).intern(), decodeString((char) 0, 28, 69).intern(), e);
        }
    }

    /**
     * Builds nameLen chars from keyTable, starting at nameStartIndex. Each is XORed with i times
     * keyMultiplier and with srcCharOfName, and the cast keeps the low 16 bits. keyTable needs at
     * least nameStartIndex + nameLen entries.
     */
    private static String decodeString(char srcCharOfName, int nameLen, int nameStartIndex) {
        // Each call moves both counters. E.g. evenCounter 62 gives 155, so oddCounter becomes 27;
        // then 27 + 71 = 98, so evenCounter becomes 98.
        int firstStep = evenCounter + 93;
        oddCounter = firstStep % 128;
        int firstParity = firstStep % 2;
        char[] text = new char[nameLen];
        int secondStep = oddCounter + 71;
        evenCounter = secondStep % 128;
        int secondParity = secondStep % 2;
        for (int i = 0; i < nameLen; i++) {
            text[i] = (char) ( keyTable[nameStartIndex + i] ^ (i * keyMultiplier) ^ (long) srcCharOfName);
        }
        return new String(text);
    }

    private static char[] keyTable = {};
    private static long keyMultiplier = 935076957603170117L;
}
