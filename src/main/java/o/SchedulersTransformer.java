package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * SchedulerComposer under the name the terms screen (PrivacyAndSecurityActivity) composes with; the my-packs list
 * (StickerDragListAdapter) calls it statically: the work on the io scheduler, the results on the main thread.
 */
public class SchedulersTransformer<T> implements ObservableTransformer<T, T> {
    private final SchedulerComposer<T> composer;

    public SchedulersTransformer(Scheduler scheduler) {
        composer = new SchedulerComposer<>(scheduler);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return composer.apply(upstream);
    }

    public static <T> Observable<T> ioToMainThread(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
