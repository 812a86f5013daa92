package shared;

import io.reactivex.disposables.CompositeDisposable;

/** The ads of a screen: its interactor holds the ad repository and the running requests. */
public class AdsPresenter {
    public final Interactor interactor = new Interactor(new AdsRepository());

    public static final class Interactor {
        public final Object repository;
        public final CompositeDisposable subscriptions = new CompositeDisposable();

        public Interactor(AdsRepository repository) {
            this.repository = repository;
        }
    }
}
