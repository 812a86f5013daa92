package util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on the io threads, results on the main thread. */
fun <T> threadExecutorSchedulers(source: Observable<T>): Observable<T> =
    source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
