package o

import com.sysabex.bip.ui.base.BaseFragmentActivity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/** Cuts a stream off when the screen is destroyed (BaseFragmentActivity.bindToLifecycle). */
class LifecycleTransformer<T>(private val activity: BaseFragmentActivity) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> = activity.bindToLifecycle(upstream)
}
