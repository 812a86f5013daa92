package o

import android.content.Context
import io.reactivex.Observable

/** The services server as the feed tab refreshes the service list through it: its presenter, made on subscription. */
object ApiClient {
    fun fetch(context: Context): Observable<TesContract.TesPresenter> =
        Observable.fromCallable { TesContract.TesPresenter(context) }
}
