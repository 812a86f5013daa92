package common;

import android.content.Context;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A service search's second step: a found service that is stored keeps the user's marks of the stored row (registered,
 * blocked), which the server does not know.
 */
public final class RegisteredServiceMapper implements Function<DiscoverResult, SingleSource<DiscoverResult>> {
    private final AtomicReference<ServiceEntity> stored;

    public RegisteredServiceMapper(DiscoverProvider provider, AtomicReference stored, Context context, String serviceName,
            String searchType) {
        this.stored = stored;
    }

    @Override
    public SingleSource<DiscoverResult> apply(DiscoverResult result) {
        ServiceEntity row = stored.get();
        if (row != null && result.services != null) {
            for (ServiceEntity found : result.services) {
                if (row.getServicejid() != null && row.getServicejid().equals(found.getServicejid())) {
                    found.setRegistered(row.getRegistered());
                    found.setBlocked(row.isBlocked());
                }
            }
        }
        return Single.just(result);
    }
}
