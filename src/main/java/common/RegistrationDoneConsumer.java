package common;

import com.sysabex.bip.discover.module.DiscoverProvider;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.functions.Consumer;

/** A registration is done: the service's jid goes on the provider's string subject. */
public final class RegistrationDoneConsumer implements Consumer<ServiceEntity> {
    private final DiscoverProvider provider;

    public RegistrationDoneConsumer(DiscoverProvider provider) {
        this.provider = provider;
    }

    @Override
    public void accept(ServiceEntity service) {
        provider.stringSubject.onNext(service.getServicejid());
    }
}
