/*
 * Stores each found service one after another, then passes the same search result on unchanged.
 */
package common;

import android.content.Context;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

/** A service search's last step: the services found are stored (each replacing its row), and the result is given. */
public final class SearchResultMapper implements Function<DiscoverResult, SingleSource<DiscoverResult>> {
    private final Context context;

    public SearchResultMapper(DiscoverProvider provider, AtomicReference stored, Context context, String serviceName,
            String searchType) {
        this.context = context;
    }

    @Override
    public SingleSource<DiscoverResult> apply(DiscoverResult result) {
        // Creates the shared manager on first use, and later calls reuse that same instance.
        if (DiscoverDb.Manager.instance == null) {
            DiscoverDb.Manager.instance = new DiscoverDb.Manager(context);
        }
        DiscoverDb.Manager manager = DiscoverDb.Manager.instance;
        Single<DiscoverResult> done = Single.just(result);
        for (ServiceEntity service : result.services) {
            // Each flatMap waits for the previous update and drops its row value, so with three
            // services the result is emitted after three updates in list order.
            done = done.flatMap(r -> manager.updateService(service).map(row -> r));
        }
        // With no services, this is Single.just(result) and nothing is stored.
        return done;
    }
}
