/*
 * Cuts Rx streams of all five kinds off when an activity is destroyed. destroyed() builds a
 * Completable that watches the activity's Lifecycle on the main thread and completes on destroy,
 * and each apply method races the upstream against it: takeUntil for Observable, Flowable and
 * Maybe, ambWith for Completable, and a hand-built Single that disposes both sides when
 * destruction comes first. Each subscriber of a wrapped stream gets its own lifecycle observer.
 */
package com.sysabex.biputil.ui.util.rxjava;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.reactivestreams.Publisher;

/**
 * Ties a stream to its activity: when the activity is destroyed the upstream is disposed and nothing more
 * reaches the screen (a Single then simply never delivers). An activity that is no LifecycleOwner is
 * watched no further.
 */
public class ActivityLifecycleTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T>,
        MaybeTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T> {

    private final Activity activity;

    public ActivityLifecycleTransformer(Activity activity) {
        this.activity = activity;
    }

    public ActivityLifecycleTransformer(LifecycleOwnerCallback owner) {
        this(owner.getActivity());
    }

    /** Completes when the activity is destroyed (at once if it already is). */
    private Completable destroyed() {
        // never() never completes, so every wrapped stream then runs as if untransformed.
        if (!(activity instanceof LifecycleOwner)) {
            return Completable.never();
        }
        final Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
        // subscribeOn runs this block on the main thread, where the lifecycle's observers are
        // added.
        return Completable.create(emitter -> {
            // An observer added after destruction receives no onDestroy event, so without this
            // check the stream would never be cut off.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onComplete();
                return;
            }
            DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    emitter.onComplete();
                }
            };
            lifecycle.addObserver(observer);
            // Removal is posted to the main thread because disposal can happen on any thread,
            // while the observer is only touched on the main thread.
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(destroyed().toObservable());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.takeUntil(destroyed().toFlowable());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.takeUntil(destroyed().toMaybe());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // Whichever Completable finishes first wins; if destruction comes first the result
        // completes normally and the upstream is disposed.
        return upstream.ambWith(destroyed());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // A Single cannot end without a value, so on destruction both subscriptions are disposed
        // and the downstream simply hears nothing more.
        return Single.create(emitter -> {
            CompositeDisposable both = new CompositeDisposable();
            emitter.setDisposable(both);
            // If the activity is already destroyed, both is disposed here, and the upstream
            // subscription added next is disposed as soon as it is added.
            both.add(destroyed().subscribe(both::dispose));
            // tryOnError drops an error that arrives after disposal instead of sending it to the
            // global error handler.
            both.add(upstream.subscribe(emitter::onSuccess, emitter::tryOnError));
        });
    }
}
