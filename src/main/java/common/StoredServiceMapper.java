/*
 * When a discover result lists services, the provider looks up the stored entity for the first
 * service's JID and writes it to the shared AtomicReference; the result itself passes on
 * unchanged.
 */
package common;

import android.content.Context;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

/** A service search's first step: the stored row of the service found first (none: null) goes in the shared reference. */
public final class StoredServiceMapper implements Function<DiscoverResult, SingleSource<DiscoverResult>> {
    private final DiscoverProvider provider;
    private final AtomicReference<ServiceEntity> stored;
    private final Context context;

    public StoredServiceMapper(DiscoverProvider provider, AtomicReference stored, Context context) {
        this.provider = provider;
        this.stored = stored;
        this.context = context;
    }

    @Override
    public SingleSource<DiscoverResult> apply(DiscoverResult result) {
        // A null or empty list skips the lookup and leaves the reference as it was.
        if (result.services == null || result.services.isEmpty()) {
            return Single.just(result);
        }
        // With no stored row the lookup completes empty, and defaultIfEmpty still yields the
        // result, so toSingle does not fail on a missing row.
        return provider.getServiceByJid(result.services.get(0).getServicejid(), context)
                .doOnSuccess(stored::set)
                .map(row -> result)
                .defaultIfEmpty(result)
                .toSingle();
    }
}
