package common;

import android.content.Context;

import androidx.core.util.Pair;

import com.sysabex.bip.discover.render.DiscoverRenderType;
import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover data the discover provider hands on: the discover store's services and page entries, opening and
 * following a service, and the discover server's sign-in, registration and search (at the address of
 * DiscoverModuleConfig).
 */
public class DiscoverViewPresenter {
    private final Context context;

    public DiscoverViewPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    private DiscoverDb.Manager manager() {
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        return DiscoverDb.Manager.instance;
    }

    private static DiscoverService server() {
        return DiscoverModuleConfig.createService(DiscoverService.class);
    }

    /** Whether a service can be opened: not blocked, active, and registered unless it needs no subscription. */
    public static boolean isAvailable(ServiceEntity service) {
        return !Boolean.TRUE.equals(service.isBlocked()) && service.isActive()
                && (Boolean.TRUE.equals(service.getRegistered()) || !Boolean.TRUE.equals(service.getSubscription()));
    }

    public Single<DiscoverResult> getAllServices() {
        return manager().getDao().getAllServices().map(services -> {
            DiscoverResult result = new DiscoverResult();
            result.services = services;
            result.renderType = DiscoverRenderType.ListAllServicesFromDB;
            return result;
        });
    }

    /** The stored discover page entries, each with its stored service. */
    public Single<DiscoverResult> getDiscoverItems() {
        return Single.zip(manager().getDao().getAllDiscoverView(), manager().getDao().getAllServices(), (views, services) -> {
            List<DiscoverItem> items = new ArrayList<>();
            for (DiscoverViewEntity view : views) {
                ServiceEntity match = null;
                for (ServiceEntity service : services) {
                    if (view.serviceId != null && service.getId() == view.serviceId) match = service;
                }
                items.add(new DiscoverItem(view, match));
            }
            DiscoverResult result = new DiscoverResult();
            result.items = items;
            result.renderType = DiscoverRenderType.ListAllServicesFromDB;
            return result;
        });
    }

    /** The stored service with that id, and whether it can be opened. */
    public Observable<Pair<Boolean, ServiceEntity>> openServiceById(long id) {
        return manager().getServiceById(id).toObservable().flatMap(this::openService);
    }

    public Observable<Pair<Boolean, ServiceEntity>> openService(ServiceEntity service) {
        return Observable.just(Pair.create(isAvailable(service), service));
    }

    /** The same as openServiceById; the chat session the service is opened from does not change what is opened. */
    public Observable<Pair<Boolean, ServiceEntity>> openServiceWithSession(long id, long session) {
        return openServiceById(id);
    }

    /** Follows a service, or unfollows a followed one: its registered mark flips and it is stored. */
    public Observable<Pair<Boolean, ServiceEntity>> followService(ServiceEntity service) {
        service.setRegistered(!Boolean.TRUE.equals(service.getRegistered()));
        return manager().updateService(service).map(row -> Pair.create(service.getRegistered(), service)).toObservable();
    }

    public Single<DiscoverResult> authenticate(Context context, String clientToken, String digitToken) {
        return Single.defer(() -> server().authenticate(clientToken, digitToken));
    }

    /** Registers the user to the service; the registered service is stored, marked registered. */
    public Maybe<ServiceEntity> registerService(Context context, String jid, String token, String serviceConfig,
            String serviceSupportEncryption) {
        return Maybe.defer(() -> server().registerService(jid, token, serviceConfig, serviceSupportEncryption))
                .flatMap(service -> {
                    service.setRegistered(true);
                    return manager().updateService(service).map(row -> service).toMaybe();
                });
    }

    public Single<DiscoverResult> searchServices(Context context, String serviceName, String searchType) {
        return Single.defer(() -> server().searchServices(serviceName, searchType));
    }

    public Single<DiscoverResult> sendRegistration(Context context, String serviceJid, String registrationCommand) {
        return Single.defer(() -> server().sendRegistration(serviceJid, registrationCommand));
    }
}
