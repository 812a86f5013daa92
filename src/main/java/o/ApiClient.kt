package o

import android.content.Context
import io.reactivex.Observable

/** The services server as the feed tab refreshes the service list through it: its presenter, made on subscription. */
object ApiClient {
    fun fetch(context: Context): Observable<TesContract.TesPresenter> =
        Observable.fromCallable { TesContract.TesPresenter(context) }

    /** An API call made for a screen: it runs on the io threads and answers on the main thread (the screen then binds it to its life). */
    object BindToLifecycleOperator {
        @JvmStatic
        fun <T : Any> bind(source: Observable<T>): Observable<T> =
            source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        /** The same for the older chat list's streams. */
        @JvmStatic
        fun <T : Any> bind(source: FlowStream<T>): FlowStream<T> =
            FlowStream.wrap(source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))

        /** The same for a stream of several steps (the selected chats' deletes), each run on the io threads. */
        @JvmStatic
        fun <T : Any> bindAll(source: FlowStream<T>): FlowStream<T> = bind(source)
    }
}
