package com.sysabex.bip.ui.social

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** RxJava's four-callback doOnEach (private in the library): each item, the error, the end and after either end. */
internal fun <T> Observable<T>.doOnEach(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action,
                                        onAfterTerminate: Action): Observable<T> =
    doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate)
