package com.sysabex.bip.discover.module;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.discover.net.entity.listservices.ListServicesResponse;
import com.sysabex.bip.discover.presenter.DiscoverPresenter;
import com.sysabex.bip.discover.render.DiscoverRender;
import com.sysabex.bip.discover.render.DiscoverRenderType;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.DiscoverDao;
import com.sysabex.data.discover.DiscoverViewEntity;

import common.DiscoverModuleConfig;
import common.DiscoverService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Provider;

import o.PreferenceStore;

/** The discover module: its settings, read once as the application registers it, and the discover tab's data. */
public class DiscoverModule implements DiscoverModuleApi {
    /** Seconds a hero banner stays before the hero row moves on (setting {@code discover_hero_slide_seconds}). */
    public final long autoScrollDelaySeconds = PreferenceStore.getLong("discover_hero_slide_seconds", 5L);

    /** The screens a discover page opens (a service's web page, a service's chat), set by the discover tab. */
    public Intent webViewIntent;
    public Intent serviceChatIntent;

    /** Makes the discover tab's presenter. */
    public final Provider<DiscoverPresenter> presenterProvider = DiscoverPresenter::new;

    /** Asks the discover tab to show what the discover database holds. */
    public final PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    /** The discover server's service list answers, for the discover tab to store. */
    public final PublishSubject<ListServicesResponse> serviceUpdates = PublishSubject.create();

    /**
     * The discover server's service list for the account and its device (the discover server's address: see
     * DiscoverModuleConfig); with no address set, the request fails.
     */
    public Observable<ListServicesResponse> listServices(Context context, String accountId, String deviceInfo) {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        return Observable.defer(() -> DiscoverModuleConfig.createService(DiscoverService.class)
                .listServices(accountId, deviceInfo, language));
    }

    /**
     * Keeps a service list answer in the discover database: its services and banners replace the stored ones of the
     * same id, its sections replace all stored sections (on the io pool).
     */
    public Single<Boolean> store(Context context, ListServicesResponse answer) {
        DiscoverDao dao = TimsRoomDatabase.getInstance(context).getDiscoverDao();
        return Single.fromCallable(() -> {
            if (answer.services != null) {
                dao.insertAllServiceEntity(new ArrayList<>(answer.services)).blockingGet();
            }
            if (answer.heroes != null) {
                dao.insertAllHeroItemEntity(answer.heroes).blockingGet();
            }
            if (answer.discoverview != null) {
                dao.deleteDiscoverView().blockingGet();
                dao.insertAllDiscoverViewEntity(answer.discoverview).blockingGet();
            }
            return Boolean.TRUE;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** What the discover database holds, as the discover tab renders it: sections by type, in their stored order. */
    public Single<DiscoverRender> storedRender(Context context) {
        DiscoverDao dao = TimsRoomDatabase.getInstance(context).getDiscoverDao();
        return Single.zip(dao.getAllServices(), dao.getAllDiscoverView(), dao.getAllHeroes(), (services, views, heroes) -> {
            LinkedHashMap<String, List<DiscoverViewEntity>> sections = new LinkedHashMap<>();
            for (DiscoverViewEntity view : views) {
                String type = view.type == null ? "" : view.type;
                List<DiscoverViewEntity> section = sections.get(type);
                if (section == null) {
                    section = new ArrayList<>();
                    sections.put(type, section);
                }
                section.add(view);
            }
            return new DiscoverRender(services, sections, heroes, DiscoverRenderType.ListAllServicesFromDB);
        });
    }

    /** The stored service with this jid (none: the stream ends empty). */
    public Observable<com.sysabex.data.discover.ServiceEntity> fetchService(Context context, String jid) {
        if (common.DiscoverDb.Manager.instance == null) {
            common.DiscoverDb.Manager.instance = new common.DiscoverDb.Manager(context);
        }
        return common.DiscoverDb.Manager.instance.getServiceByJid(jid).toObservable();
    }
}
