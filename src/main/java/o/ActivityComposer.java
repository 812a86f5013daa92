package o;

import android.app.Activity;

import io.reactivex.ObservableSource;

/** Ties a stream to a screen: its items stop once the screen is finishing or gone. */
public final class ActivityComposer<T> implements io.reactivex.ObservableTransformer<T, T>,
        io.reactivex.SingleTransformer<T, T>, io.reactivex.FlowableTransformer<T, T> {
    private final Activity activity;

    public ActivityComposer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
        return upstream.takeWhile(item -> !activity.isFinishing() && !activity.isDestroyed());
    }

    /** A single's item is dropped (the single never ends) once the screen is finishing or gone. */
    @Override
    public io.reactivex.SingleSource<T> apply(io.reactivex.Single<T> upstream) {
        return upstream.flatMap(item -> activity.isFinishing() || activity.isDestroyed()
                ? io.reactivex.Single.<T>never() : io.reactivex.Single.just(item));
    }

    /** A flowable's items stop once the screen is finishing or gone. */
    @Override
    public org.reactivestreams.Publisher<T> apply(io.reactivex.Flowable<T> upstream) {
        return upstream.takeWhile(item -> !activity.isFinishing() && !activity.isDestroyed());
    }
}
