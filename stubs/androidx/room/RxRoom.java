// Stand-in for androidx.room:room-rxjava2's RxRoom (not served in the Room version this build uses): an Observable over
// a query that runs on subscription and again each time Room's InvalidationTracker reports a change in the named tables.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposables;

public final class RxRoom {

    private RxRoom() {
    }

    /** A null query result emits nothing for that change. */
    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction, String[] tableNames,
                                                     Callable<T> callable) {
        Observable<Boolean> changes = Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(Boolean.TRUE);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(Boolean.TRUE);
        });
        return changes.concatMapMaybe(change -> Maybe.fromCallable(callable));
    }

    /** The same stream as a Flowable that keeps the latest result while the subscriber is busy. */
    public static <T> io.reactivex.Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction, String[] tableNames,
                                                             Callable<T> callable) {
        return createObservable(database, inTransaction, tableNames, callable).toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    /** A Single over a query run on each subscription; a query that throws (EmptyResultSetException ...) fails it. */
    public static <T> io.reactivex.Single<T> createSingle(Callable<? extends T> callable) {
        return io.reactivex.Single.fromCallable(callable);
    }
}
