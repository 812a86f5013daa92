package o;

import android.app.Activity;

import io.reactivex.ObservableSource;

/** Ties a stream to a screen: its items stop once the screen is finishing or gone. */
public final class ActivityComposer<T> implements cem<T, T>, io.reactivex.ObservableTransformer<T, T> {
    private final Activity activity;

    public ActivityComposer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<T> ǃ(cek<T> upstream) {
        return apply(upstream);
    }

    @Override
    public ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
        return upstream.takeWhile(item -> !activity.isFinishing() && !activity.isDestroyed());
    }
}
