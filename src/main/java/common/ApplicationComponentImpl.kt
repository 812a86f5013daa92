package common

import com.sysabex.bip.BipApplication
import core.AppModule
import core.NotificationChannels
import o.ApplicationComponent
import o.ImosPresenter
import java.util.concurrent.ConcurrentHashMap

/**
 * The application graph DIApplication builds by hand: the app module, the other modules in the order the
 * application passes them, and the bindings the parts register under a key. A binding is created on its first
 * get() and then kept (a singleton of this graph).
 */
class ApplicationComponentImpl(val appModule: AppModule, vararg modules: Any) : ApplicationComponent {

    val modules: List<Any> = modules.toList()

    /** The graph itself, as the sub-graph builders reach their parent. */
    val applicationComponentImpl: ApplicationComponentImpl get() = this

    private val bindings = ConcurrentHashMap<String, Lazy<Any>>()

    fun bind(key: String, factory: () -> Any) {
        bindings[key] = lazy(factory)
    }

    fun provider(key: String): ImosPresenter = ImosPresenter {
        (bindings[key] ?: throw IllegalStateException("nothing is bound for $key")).value
    }

    fun inject(application: BipApplication) {
        application.messagingPresenter = provider("messagingPresenter")
        application.backupPresenter = provider("backupPresenter")
        application.deleteAccountUtils = provider("deleteAccountUtils")
    }

    fun notificationChannels(): NotificationChannels = NotificationChannels(appModule.application)
}
