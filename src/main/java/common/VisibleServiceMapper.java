/*
 * Filters a discovery result's services in place, keeping the active ones that are visible or
 * searchable, and re-emits the same result object as a Single for the next flatMap step.
 */
package common;

import android.content.Context;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/** A service search's third step: only the active services that are visible or searchable are kept. */
public final class VisibleServiceMapper implements Function<DiscoverResult, SingleSource<DiscoverResult>> {

    public VisibleServiceMapper(DiscoverProvider provider, Context context) {
    }

    @Override
    public SingleSource<DiscoverResult> apply(DiscoverResult result) {
        List<ServiceEntity> kept = new ArrayList<>();
        // A null service list ends up as an empty list rather than null.
        if (result.services != null) {
            for (ServiceEntity service : result.services) {
                // Boolean.TRUE.equals treats a null flag as false, so an active service with
                // neither flag set is dropped.
                if (service.isActive() && (Boolean.TRUE.equals(service.getVisible()) || Boolean.TRUE.equals(service.getSearchable()))) {
                    kept.add(service);
                }
            }
        }
        result.services = kept;
        return Single.just(result);
    }
}
