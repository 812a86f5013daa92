package o;

import io.reactivex.Observable;

/** A subscribed service chat's "unsubscribe" row: the service is deregistered on the services server. */
public final class TesRequests {
    private TesRequests() {
    }

    /** Starts the deregistration of [serviceId]; its answer goes to the presenter's deregister listeners. */
    public static Observable<Boolean> sendRequest(TesPresenters.TesPresenter presenter, Long serviceId, String jid, String name) {
        return Observable.fromCallable(() -> {
            presenter.deregisterService(serviceId);
            return true;
        });
    }
}
