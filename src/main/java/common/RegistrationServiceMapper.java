package common;

import android.content.Context;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * A registration command's answer to the service it was sent for: the answer's service of that jid, else the stored
 * one (an error when neither is there).
 */
public final class RegistrationServiceMapper implements Function<DiscoverResult, SingleSource<ServiceEntity>> {
    private final DiscoverProvider provider;
    private final Context context;
    private final String serviceJid;

    public RegistrationServiceMapper(DiscoverProvider provider, Context context, String serviceJid, String registrationCommand) {
        this.provider = provider;
        this.context = context;
        this.serviceJid = serviceJid;
    }

    @Override
    public SingleSource<ServiceEntity> apply(DiscoverResult answer) {
        if (answer.services != null) {
            for (ServiceEntity service : answer.services) {
                if (serviceJid.equals(service.getServicejid())) return Single.just(service);
            }
        }
        return provider.getServiceByJid(serviceJid, context).toSingle();
    }
}
