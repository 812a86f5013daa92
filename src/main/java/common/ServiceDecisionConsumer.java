package common;

import android.content.Context;

import androidx.core.util.Pair;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.functions.Consumer;

import java.util.Collections;

/**
 * What becomes of a service taken off the discover list: deleted from the store with its tokens (first: true), or kept
 * as a passive (inactive) service.
 */
public final class ServiceDecisionConsumer implements Consumer<Pair> {
    private final Context context;

    public ServiceDecisionConsumer(DiscoverProvider provider, Context context) {
        this.context = context;
    }

    @Override
    public void accept(Pair decision) {
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager manager = DiscoverDb.Manager.instance;
        ServiceEntity service = (ServiceEntity) decision.second;
        if (Boolean.TRUE.equals(decision.first)) {
            manager.getDao().deleteServiceById(service.getId());
            manager.getDao().deleteAllAdjustTokenById(Collections.singletonList(service.getId()));
            manager.services.remove(service);
        } else {
            service.setActive(false);
            manager.updateService(service).blockingGet();
        }
    }
}
