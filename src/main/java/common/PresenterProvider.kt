package common

import javax.inject.Provider

/**
 * A graph provider as the lazily made presenter the services keep. Made from the feed tab (YandexZenFragment), it
 * provides the services server presenter the graph gave that tab.
 */
class PresenterProvider(private val fragment: com.sysabex.bip.ui.saac.YandexZenFragment) : Provider<unnamed.TesPresenter> {
    override fun get(): unnamed.TesPresenter = com.sysabex.bip.ui.saac.YandexZenFragment.getPresenter(fragment)

    companion object {
        @JvmStatic
        fun create(provider: Provider<*>): o.ImosPresenter<Any> = o.lazyPresenter { provider.get()!! }

        /** A graph provider as a lazy (dagger's DoubleCheck.lazy), under the name the new-channel screen calls. */
        @JvmStatic
        fun <T> of(provider: Provider<T>): LazyPresenter<T> = LazyPresenter(provider)

        /** A graph provider as a lazy that makes its object on the first get() and keeps it (dagger's DoubleCheck.lazy). */
        @JvmStatic
        fun <T> lazy(provider: Provider<T>): LazyPresenter<T> = LazyPresenter(provider)
    }

    class LazyPresenter<T>(provider: Provider<T>) : dagger.Lazy<T>, o.ImosPresenter<T> {
        private val value: dagger.Lazy<T> = dagger.internal.DoubleCheck.lazy(provider)

        override fun get(): T = value.get()
    }
}
