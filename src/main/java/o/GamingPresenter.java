package o;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The games screen's presenter: the screen's first load, a tap on its page and Try again each ask the games
 * module's loader for the games page, and each answer is rendered on the main thread.
 */
public final class GamingPresenter extends ComponentProvider {
    private Disposable subscription;

    @Override
    public void attachView(GamingView view) {
        Observable<AppInfo.ScreenState> first = Observable.combineLatest(Observable.wrap(view.appInfoIntent()),
                Observable.wrap(view.loadGamingIntent()), ScreenCombiner.INSTANCE);
        Observable<AppInfo.ScreenState> requests = Observable.merge(first, Observable.wrap(view.screenLoadIntent()),
                Observable.wrap(view.tryAgainIntent()));
        GamingComponent loader = ServiceLocator.get(GameProviderApi.class).getGamePresenter();
        subscription = requests.concatMap(state -> loader.loadGames(state).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::renderState);
    }

    @Override
    public void detachView() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
