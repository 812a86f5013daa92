package common;

import android.content.Context;

import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.DiscoverDao;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The discover store (the discover tables of the app's Room database). */
public final class DiscoverDb {
    private DiscoverDb() {
    }

    /**
     * The one manager of the discover store: its DAO, the services it has read or stored (in memory), and what was
     * deleted from it.
     */
    public static final class Manager {
        public static volatile Manager instance;

        private final DiscoverDao dao;
        public final List<ServiceEntity> services = new CopyOnWriteArrayList<>();
        public volatile boolean discoverViewsDeleted;
        public volatile boolean allServicesDeleted;
        public volatile boolean heroDeleted;

        public Manager(Context context) {
            dao = TimsRoomDatabase.getInstance(context).getDiscoverDao();
        }

        public DiscoverDao getDao() {
            return dao;
        }

        private ServiceEntity keep(ServiceEntity service) {
            for (ServiceEntity kept : services) {
                if (kept.getId() == service.getId()) services.remove(kept);
            }
            services.add(service);
            return service;
        }

        /** The stored service with that id (an error when there is none). */
        public Single<ServiceEntity> getServiceById(long id) {
            return dao.getServicesByIdSingle(id).map(this::keep);
        }

        /** The stored service with that jid (empty when there is none). */
        public Maybe<ServiceEntity> getServiceByJid(String jid) {
            return dao.getServicesByJidSingle(jid).map(this::keep);
        }

        /** The same, where a missing jid is an error (the caller falls back on it). */
        public Maybe<ServiceEntity> queryServiceByJid(String jid) {
            return jid == null || jid.isEmpty() ? Maybe.error(new IllegalArgumentException("no service jid"))
                    : getServiceByJid(jid);
        }

        /** Stores the service (replacing the row of its id). */
        public Single<Long> updateService(ServiceEntity service) {
            keep(service);
            return dao.insertServiceEntity(service);
        }
    }
}
