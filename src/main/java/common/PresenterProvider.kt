package common

import javax.inject.Provider

/** A graph provider as the lazily made presenter the services keep. */
object PresenterProvider {
    @JvmStatic
    fun create(provider: Provider<*>): o.ImosPresenter = o.lazyPresenter { provider.get()!! }
}
