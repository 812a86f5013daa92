package common;

import com.sysabex.bip.discover.module.DiscoverProvider;

import io.reactivex.functions.Consumer;

/** A service was stored in the services table: true goes on the provider's boolean subject. */
public final class ServiceInsertedConsumer implements Consumer<Object> {
    private final DiscoverProvider provider;

    public ServiceInsertedConsumer(DiscoverProvider provider) {
        this.provider = provider;
    }

    @Override
    public void accept(Object inserted) {
        provider.booleanSubject.onNext(Boolean.TRUE);
    }
}
