/*
 * Exposes the discover module's service catalogue to the rest of the app. It reads and updates
 * service records through the process-wide DiscoverDb.Manager, writes rows into a "services" table
 * through a supplied SupportSQLiteDatabase, and forwards open, follow, search, register and
 * authenticate calls to an injected DiscoverViewPresenter. Most database-facing methods create the
 * shared manager from the context they receive if it does not exist yet, so the first such
 * caller's context backs it. Fire-and-forget methods subscribe at once on the io scheduler or on a
 * private single-thread scheduler, while methods that return Rx types leave subscription to the
 * caller.
 */
package com.sysabex.bip.discover.module;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;

import androidx.core.util.Pair;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.discover.render.DiscoverRenderType;
import com.sysabex.data.discover.ServiceEntity;

import dagger.Lazy;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import com.sysabex.bip.logger.AppLogger;
import common.DiscoverDb;
import common.DiscoverItem;
import common.DiscoverModuleConfig;
import common.DiscoverProviderApi;
import common.DiscoverResult;
import common.DiscoverViewPresenter;
import common.FallbackServiceFunction;
import common.ModuleProvider;
import com.sysabex.biputil.modulemanagement.ModuleRegistry;
import common.RegisteredServiceMapper;
import common.RegistrationDoneConsumer;
import common.RegistrationResultMapper;
import common.RegistrationServiceMapper;
import o.SchedulerComposer;
import common.SearchResultMapper;
import common.ServiceCountErrorLogger;
import common.ServiceDecisionConsumer;
import common.ServiceInsertedConsumer;
import common.ServiceUtils;
import common.StoredServiceMapper;
import o.TextNormalizer;
import common.VisibleServiceMapper;

/**
 * setDatabaseSingle must be called before insertService, insertServices or deleteServices, and the
 * presenter must be injected before any call that goes through it.
 */
public class DiscoverProvider extends ModuleProvider implements DiscoverProviderApi {
    public Context context;
    public Uri contentUri;
    @Inject
    public Lazy<DiscoverViewPresenter> getDiscoverViewPresenterLazy;
    private Single<SupportSQLiteDatabase> databaseSingle;
    /**
     * Defaults to 3 until setPollInterval changes it; this class only stores the value and hands
     * it back.
     */
    private long pollInterval = 3;
    private Intent launchIntent;
    private Intent resultIntent;
    /**
     * Work submitted here runs one task at a time in submission order, which serializes
     * deleteServices and the delete-or-passive decisions.
     */
    private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    /**
     * Both subjects are exposed through getters so other code can push to them or listen on them;
     * this class itself never emits on them.
     */
    public final PublishSubject<String> stringSubject = PublishSubject.create();
    public final PublishSubject<Boolean> booleanSubject = PublishSubject.create();

    @Override
    public final void setBasePath(String path) {
        // Writes to static module config, so the value is shared by every provider instance, not
        // just this one.
        DiscoverModuleConfig.basePath = path;
    }

    @Override
    public final void setSuggestedServiceFileName(final String suggestedServiceFileName) {
        DiscoverModuleConfig.suggestedServiceFileName = suggestedServiceFileName;
    }

    @Override
    public final Lazy<DiscoverViewPresenter> getPresenterLazy() {
        return getDiscoverViewPresenterLazy;
    }

    @Override
    public final void setLaunchIntent(Activity caller, Class launcher) {
        // Stores an explicit intent aimed at the launcher class, with caller as the context;
        // getLaunchIntent returns this same object.
        this.launchIntent = new Intent(caller, launcher);
    }

    @Override
    public final void setResultIntent(Intent result) {
        this.resultIntent = result;
    }

    @Override
    public final Intent getLaunchIntent() {
        return launchIntent;
    }

    @Override
    public final Intent getResultIntent() {
        return resultIntent;
    }

    @Override
    public final Observable<ServiceEntity> getServiceById(long rowId, Context context) {
        // If no manager exists yet it is created from this context; once one exists, later
        // contexts are ignored.
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        // The lookup result is converted to an Observable for callers that expect a stream.
        return DiscoverDb.Manager.instance.getServiceById(rowId).toObservable();
    }

    @Override
    public final Single<List<ServiceEntity>> getAllServices() {
        // A result whose services list is null becomes an empty list, so subscribers never receive
        // null.
        return getDiscoverViewPresenterLazy.get().getAllServices().map(result -> result.services == null ? new ArrayList<>() : result.services);

    }

    @Override
    public final Single<List<DiscoverItem>> getDiscoverItems() {
        // Same null-to-empty rule as getAllServices, but for the discover items of the presenter
        // result.
        return getDiscoverViewPresenterLazy.get().getDiscoverItems().flatMap(result -> Single.just(result.items == null ? new ArrayList<>() : result.items));
    }

    @Override
    public final void deleteDiscoverView(Context context) {
        AppLogger.log(4, "DiscoverProvider", "new discover : deleteDiscoverView (discover views will be deleted)");
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager manager = DiscoverDb.Manager.instance;
        // Sets a flag on the shared manager before the delete is issued, so manager state can
        // record that discover views were removed.
        manager.discoverViewsDeleted = true;
        // The delete is subscribed on the io scheduler here, so it runs in the background and this
        // method returns at once.
        manager.getDao().deleteDiscoverView().subscribeOn(Schedulers.io()).subscribe();

    }

    @Override
    public final void deleteAllServices(Context context) {
        AppLogger.log(4, "DiscoverProvider", "new discover : deleteAllServices (all services will be deleted) ");
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager manager = DiscoverDb.Manager.instance;
        // Marks the manager so countServices switches from its in-memory list to a DAO count.
        manager.allServicesDeleted = true;
        // Clears the "services" table through whichever provider the registry holds for this API,
        // then the DAO delete follows.
        ModuleRegistry.get(DiscoverProviderApi.class).deleteServices();
        manager.getDao().deleteAllServices();

    }

    @Override
    public final void decideServiceDeleteOrPassive(final Context context, final ServiceEntity discoverSearchEntity) {
        AppLogger.log(4, "DiscoverProvider", "new discover : decideServiceDeleteOrPassive (" + discoverSearchEntity.getId() + " will be deleted or passive)");
        // The delete-or-keep check runs on the single-thread scheduler, and
        // ServiceDecisionConsumer acts on the resulting pair once it succeeds.
        Single.fromCallable(() -> toServicePair(context, discoverSearchEntity))
                .doOnSuccess(new ServiceDecisionConsumer(this, context))
                .subscribeOn(this.scheduler)
                .subscribe();
    }

    public static Pair toServicePair(final Context context, final ServiceEntity deleteServiceEntity) throws Exception {
        // The pair holds the ServiceUtils.shouldDelete verdict for the entity's JID first and the
        // entity itself second.
        return Pair.create(ServiceUtils.shouldDelete(context, deleteServiceEntity.getServicejid()), deleteServiceEntity);
    }

    @Override
    public final void deleteHeroById(final Context context, long serviceId) {
        AppLogger.log(4, "DiscoverProvider", "new discover : deleteHeroById (" + serviceId + " will be deleted)");
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager manager = DiscoverDb.Manager.instance;
        // The flag is set on the shared manager before the DAO delete for this id is called.
        manager.heroDeleted = true;
        manager.getDao().deleteHeroById(serviceId);

    }

    @Override
    public final Maybe<ServiceEntity> getServiceByJid(String serviceId, Context context) {
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        return DiscoverDb.Manager.instance.getServiceByJid(serviceId);

    }

    @Override
    public final Maybe<ServiceEntity> getServiceOrDefault(String command, final Context context, String serviceName, String encPassword) {
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        // Looks the JID up through queryServiceByJid; if that lookup signals an error,
        // FallbackServiceFunction builds the value from the name, password and command instead.
        return DiscoverDb.Manager.instance.queryServiceByJid(command)
                .onErrorReturn(new FallbackServiceFunction(this, context, serviceName, encPassword, command));

    }

    @Override
    public final Observable<Pair<Boolean, ServiceEntity>> openServiceById(long phoneNumber) {
        // Each open, follow and authenticate call is passed straight to the presenter, whose Lazy
        // is resolved on first use.
        return getDiscoverViewPresenterLazy.get().openServiceById(phoneNumber);
    }

    @Override
    public final Observable<Pair<Boolean, ServiceEntity>> openService(ServiceEntity serviceEntity) {
        return getDiscoverViewPresenterLazy.get().openService(serviceEntity);
    }

    @Override
    public final Observable<Pair<Boolean, ServiceEntity>> openServiceWithSession(long phoneNumber, long session) {
        return getDiscoverViewPresenterLazy.get().openServiceWithSession(phoneNumber, session);
    }

    @Override
    public final Observable<Pair<Boolean, ServiceEntity>> followService(ServiceEntity serviceEntity) {
        return getDiscoverViewPresenterLazy.get().followService(serviceEntity);
    }

    @Override
    public final void setContentUri(final Context context, final Uri uri) {
        // Only stores the pair; the context is kept in a public field and so is retained for the
        // life of this provider.
        this.context = context;
        this.contentUri = uri;
    }

    @Override
    public final Single<DiscoverResult> authenticate(Context context, String clientToken, String digitToken) {
        return getDiscoverViewPresenterLazy.get().authenticate(context, clientToken, digitToken);
    }

    public static DiscoverResult toServiceListResult(final List servicelist) throws Exception {
        // Wraps a service list in a result tagged ListAllServicesFromDB, leaving the other result
        // fields at their defaults.
        DiscoverResult localResult = new DiscoverResult();
        localResult.services = servicelist;
        localResult.renderType = DiscoverRenderType.ListAllServicesFromDB;
        return localResult;
    }

    @Override
    public final Maybe<ServiceEntity> registerService(Context context, String jid, String token, String serviceConfig, String serviceSupportEncryption) {
        return getDiscoverViewPresenterLazy.get().registerService(context, jid, token, serviceConfig, serviceSupportEncryption);
    }

    @Override
    public final Single<DiscoverResult> searchServices(final Context context, final String serviceName, final String searchType) {
        // One reference is shared by the stored, registered and search-result steps, so a service
        // found in an earlier stage can be read by a later one within the same search.
        final AtomicReference serviceEntity = new AtomicReference<>();
        // The presenter's search result passes through four mapping stages in order, and each
        // stage can replace the Single that follows it.
        return this.getDiscoverViewPresenterLazy.get().searchServices(context, serviceName, searchType)
                .flatMap(new StoredServiceMapper(this, serviceEntity, context))
                .flatMap(new RegisteredServiceMapper(this, serviceEntity, context, serviceName, searchType))
                .flatMap(new VisibleServiceMapper(this, context))
                .flatMap(new SearchResultMapper(this, serviceEntity, context, serviceName, searchType));
    }

    @Override
    public final void setServiceBlocked(String serviceJid, final boolean blocked, final Context context) {
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager.instance.getServiceByJid(serviceJid)
                .flatMap(entity -> {
                    // The change is applied to the loaded entity, then the whole entity is written
                    // back with updateService.
                    entity.setBlocked(blocked);
                    if (DiscoverDb.Manager.instance == null) {
                        DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
                    }
                    // An unknown JID gives an empty Maybe, so nothing is updated and no error is
                    // raised.
                    return DiscoverDb.Manager.instance.updateService(entity).toMaybe();
                })
                .subscribeOn(Schedulers.io())
                .subscribe();


    }

    @Override
    public final void setServiceWarmWelcomeLastMsgTime(String serviceJid, final Long newServiceWarmWelcomeLastMsgTime, final Context context) {
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager.instance.getServiceByJid(serviceJid)
                .flatMap(entity -> {
                    // A null timestamp fails here when unboxed, which ends the chain with an error
                    // rather than an update.
                    entity.setServiceWarmWelcomeLastMsgTime(newServiceWarmWelcomeLastMsgTime.longValue());
                    if (DiscoverDb.Manager.instance == null) {
                        DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
                    }
                    return DiscoverDb.Manager.instance.updateService(entity).toMaybe();
                })
                .subscribeOn(Schedulers.io())
                .subscribe();


    }

    @Override
    public final boolean isInjected() {
        // This checks only that the Lazy field was injected; it does not create the presenter.
        return getDiscoverViewPresenterLazy != null;
    }

    @Override
    public final void sendRegistration(final Context context, final String servicejid, final String registrationCommand) {
        // The presenter's registration result is mapped twice, then RegistrationDoneConsumer runs
        // on success, all subscribed on the io scheduler.
        getDiscoverViewPresenterLazy.get().sendRegistration(context, servicejid, registrationCommand)
                .flatMap(new RegistrationServiceMapper(this, context, servicejid, registrationCommand))
                .flatMap(new RegistrationResultMapper(this, context, servicejid, registrationCommand))
                .doOnSuccess(new RegistrationDoneConsumer(this))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public final PublishSubject<String> getStringSubject() {
        return stringSubject;
    }

    @Override
    public final PublishSubject<Boolean> getBooleanSubject() {
        return booleanSubject;
    }

    @Override
    public final Single<Boolean> isServiceAvailable(String serviceJid, Context context, String expectedServiceName, String expectedServiceJid) {
        return getServiceOrDefault(serviceJid, context, expectedServiceName, expectedServiceJid)
                .map(service -> (!service.isBlocked()) && service.isActive() && ((service.getRegistered()) || !service.getSubscription()))
                .toSingle(Boolean.FALSE);
    }

    @Override
    public final void setDatabaseSingle(Single<SupportSQLiteDatabase> databaseSingle) {
        this.databaseSingle = databaseSingle;
    }

    @Override
    public final void insertServices(final List<ServiceEntity> serviceEntities) {
        // A null or empty list does nothing; otherwise each entity gets its own insert
        // subscription, with no shared transaction.
        if (serviceEntities != null && serviceEntities.size() > 0) {
            for (ServiceEntity ee : serviceEntities) {
                this.insertService(ee);
            }
        }
    }

    @Override
    public final void deleteServices() {
        // Passing null for both the where clause and its arguments removes every row in the table.
        this.databaseSingle
                .subscribeOn(this.scheduler)
                .subscribe(database -> database.delete("services", null, null));

    }

    /**
     * Services
     */
    /**
     * insert service
     */
    @Override
    public final void insertService(final ServiceEntity serviceEntity) {
        this.databaseSingle
                .map(database -> {
                    // Starts at -1, the same value SQLite insert returns on failure, so a caught
                    // exception and a failed insert are handled alike.
                    long row = -1;
                    try {
                        ContentValues vals = new ContentValues();
                        vals.put("service_name", serviceEntity.getName());
                        vals.put("is_blocked", serviceEntity.isBlocked());
                        vals.put("description", serviceEntity.getDesc());
                        vals.put("is_service_active", serviceEntity.isActive());
                        // The mute value and the id are boxed as Long so ContentValues stores them
                        // as integers.
                        vals.put("service_muted_till_server_ts", Long.valueOf(serviceEntity.getMute()));
                        vals.put("is_service_allowed_buzz", serviceEntity.getAllowedbuzz());
                        vals.put("is_service_demo_account", serviceEntity.getDemoaccount());
                        vals.put("service_id", Long.valueOf(serviceEntity.getId()));
                        vals.put("is_service_registered", serviceEntity.getRegistered());
                        vals.put("is_service_searchable", serviceEntity.getSearchable());
                        vals.put("is_service_subscriptable", serviceEntity.getSubscription());
                        // search_name keeps the TextNormalizer form of the name next to the raw
                        // name in service_name.
                        vals.put("search_name", TextNormalizer.normalize(serviceEntity.getName()));
                        vals.put("service_jid", serviceEntity.getServicejid());
                        vals.put("service_def_msg", serviceEntity.getDefmsg());
                        vals.put("is_service_visible", serviceEntity.getVisible());
                        vals.put("service_version", serviceEntity.getVersion());
                        vals.put("service_icon", serviceEntity.getIcon());
                        // conflict algorithm 5 replaces an existing row
                        row = database.insert("services", 5, vals);
                    } catch (SQLException s) {
                        s.printStackTrace();
                        row = -1;
                    }
                    // A non-negative row id counts as success and emits an empty string; anything
                    // else ends the stream with an SQLException.
                    if (row >= 0) {
                        return "";

                    } else {
                        throw new SQLException("Failed to insert into services");
                    }
                })
                .compose(new SchedulerComposer(Schedulers.io()))
                .doOnSuccess(new ServiceInsertedConsumer(this))
                .subscribe();
    }

    @Override
    public final long getPollInterval() {
        // Returns whatever setPollInterval last stored, or 3 if it was never called.
        return pollInterval;
    }

    @Override
    public final void setPollInterval(long pollInterval) {
        this.pollInterval = pollInterval;
    }

    public static Single<Integer> countServices(final Context context) {
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager manager = DiscoverDb.Manager.instance;
        // After deleteAllServices has set the flag, the count comes from the DAO, and a failed
        // count is logged through ServiceCountErrorLogger.
        if (manager.allServicesDeleted) {
            return manager.getDao().getAllServicesCount()
                    .doOnError(ServiceCountErrorLogger.INSTANCE);
        }
        // Otherwise the count is the size of the manager's in-memory list; a list holding 4
        // services gives Single.just(4).
        return Single.just(Integer.valueOf(manager.services.size()));
    }
}
