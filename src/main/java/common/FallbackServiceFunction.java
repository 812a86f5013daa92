package common;

import android.content.Context;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.functions.Function;

/**
 * A service the store could not be asked for (no jid): one made from what the caller expects, its jid and name, not
 * stored. (The expected encryption password has no place in a service row.)
 */
public final class FallbackServiceFunction implements Function<Throwable, ServiceEntity> {
    private final String serviceName;
    private final String serviceJid;

    public FallbackServiceFunction(DiscoverProvider provider, Context context, String serviceName, String encPassword,
            String serviceJid) {
        this.serviceName = serviceName;
        this.serviceJid = serviceJid;
    }

    @Override
    public ServiceEntity apply(Throwable error) {
        ServiceEntity service = new ServiceEntity();
        service.setServicejid(serviceJid);
        service.setName(serviceName);
        return service;
    }
}
