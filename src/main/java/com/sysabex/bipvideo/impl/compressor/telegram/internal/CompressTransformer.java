package com.sysabex.bipvideo.impl.compressor.telegram.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Compresses a burst of values into its last: a value followed by another before the main thread takes it is
 * dropped, and the one taken is delivered on the main thread (the discover tab's category selections: each render
 * publishes one per categories row).
 */
public class CompressTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread(), false, 1)
                .toObservable();
    }
}
