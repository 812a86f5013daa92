/*
 * Writes the answered service through the shared DiscoverDb manager, creating that manager on
 * first use, and passes the same service object on once the write finishes.
 */
package common;

import android.content.Context;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** The service a registration command answered is stored as it now is. */
public final class RegistrationResultMapper implements Function<ServiceEntity, SingleSource<ServiceEntity>> {
    private final Context context;

    public RegistrationResultMapper(DiscoverProvider provider, Context context, String serviceJid, String registrationCommand) {
        this.context = context;
    }

    @Override
    public SingleSource<ServiceEntity> apply(ServiceEntity service) {
        // The manager is a static singleton, so the first call builds it from this context and
        // later calls reuse it.
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        // The update's own result is dropped, so the caller gets back the service it passed in.
        return DiscoverDb.Manager.instance.updateService(service).map(row -> service);
    }
}
