package o

import android.content.Context
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider

// The channel info editor's pieces (ChannelInfoEditActivity).

/** The channel name check: the group name check of the channel server (channel/checkName) under the channel screens' name. */
typealias CreateChannelPresenter = common.CreateGroupPresenter

/** A graph provider as a lazy that makes its object on the first get() and keeps it. */
object ProviderWrappers {
    @JvmStatic
    fun <T> wrap(provider: Provider<T>): dagger.Lazy<T> = dagger.internal.DoubleCheck.lazy(provider)
}

/** The scheduler for computation work (Rx's computation pool). */
object ComputationScheduler {
    @JvmStatic
    val scheduler: Scheduler get() = Schedulers.computation()
}

/** Whether the device has a connected network. */
object NetworkUtil {
    @JvmStatic
    fun isConnected(context: Context): Boolean = com.sysabex.biputil.network.NetworkUtils.isConnected(context)
}

/** Keeps the subscription in [disposables], so it ends with the screen. */
fun Disposable.own(disposables: CompositeDisposable) {
    disposables.add(this)
}
