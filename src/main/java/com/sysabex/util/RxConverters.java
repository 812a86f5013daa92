/*
 * Static helpers that let Java code turn a coroutine Flow or any ObservableSource into an RxJava
 * Observable.
 */
package com.sysabex.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.rx2.RxConvertKt;

/** Turns the app's coroutine flows (and other sources) into RxJava observables. */
public final class RxConverters {
    private RxConverters() {
    }

    public static <T> Observable<T> toObservable(Flow<T> flow) {
        // EmptyCoroutineContext adds no dispatcher, so the library's default applies.
        return RxConvertKt.asObservable(flow, EmptyCoroutineContext.INSTANCE);
    }

    public static <T> Observable<T> toObservable(ObservableSource<T> source) {
        // wrap returns the source as it is when it is already an Observable.
        return Observable.wrap(source);
    }
}
