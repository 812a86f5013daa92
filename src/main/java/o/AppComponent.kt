package o

/** com.sysabex.bip.di.AppComponent under the name the screens import it by; the application makes this one. */
interface AppComponent : com.sysabex.bip.di.AppComponent4 {

    /** The main screen's services, each made when first asked for. */
    fun inject(activity: com.sysabex.bip.ui.main.BiPActivity) {
        val context = activity.applicationContext
        val auth = com.sysabex.data.AppAuth(context)
        activity.appAuth = ImosPresenter { auth }
        activity.activityDependency = ActivityDependency(activity)
        activity.backupServiceProvider = lazyPresenter { BackupService(context, auth) }
        activity.groupServiceProvider = lazyPresenter { GroupService(context, auth) }
        activity.channelServiceProvider = lazyPresenter { common.ChannelService(context) }
        activity.e2eServiceProvider = ImosPresenter { com.sysabex.bip.e2e.E2eManager }
        activity.mediaStoreProvider = lazyPresenter {
            object : com.sysabex.bip.mediastore.MediaStoreProvider {
                override fun getMediaStore() = (context as core.MediaStoreProvider).getMediaStore()
            }
        }
    }
}

/** A provider that makes its object on the first get() and keeps it. */
fun lazyPresenter(create: () -> Any): ImosPresenter {
    val value by lazy(create)
    return ImosPresenter { value }
}
