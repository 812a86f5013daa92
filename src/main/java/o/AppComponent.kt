package o

/** com.sysabex.bip.di.AppComponent under the name the screens import it by; the application makes this one. */
interface AppComponent : com.sysabex.bip.di.AppComponent4, com.sysabex.bip.di.AppComponentImpl {
    /** The main screen's providers (the launcher's fields). */
    fun inject(activity: com.sysabex.bip.ui.main.BiPActivity) = MainScreenInjection.inject(activity)

    /** The profile screen's backup presenter, from the app graph (its messaging presenter BaseFragmentActivity.onCreate has set). */
    fun inject(activity: com.sysabex.bip.ui.firststart.MyProfileActivity) {
        val app = activity.application as com.sysabex.bip.BipApplication
        activity.backupPresenterLazy = dagger.Lazy { app.backupPresenter.get() as unnamed.BackupPresenter }
    }

    /** The older terms-and-conditions screen's page check. */
    fun inject(activity: com.sysabex.bip.ui.firststart.TermsAndConditionsActivity) {
        activity.urlCheckPresenter = UrlCheckPresenter()
    }

    /** The services settings screen: the only thing it needs, the messaging presenter, BaseFragmentActivity.onCreate has already set. */
    @Suppress("UNUSED_PARAMETER")
    fun injectSysabexSettingsActivity(activity: com.sysabex.bip.ui.settings.SysabexSettingsActivity) {
    }

    /** The FAQ screen's page check. */
    fun inject(activity: com.sysabex.bip.ui.settings.FaqActivity) {
        activity.urlCheckPresenter = UrlCheckPresenter()
    }

    /** The shared-media screens' backup presenter, when the graph has one (deletes then go through the backup). */
    fun inject(activity: com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaActivity) {
        activity.presenter = backupPresenter(activity.application as com.sysabex.bip.BipApplication)
    }

    fun backupPresenter(app: com.sysabex.bip.BipApplication): unnamed.BackupPresenter? =
        runCatching { app.backupPresenter.get() as unnamed.BackupPresenter }.getOrNull()

    /** The notification channels, one per NotificationChannelType. */
    fun notificationChannelManager() = com.sysabex.data.channel.NotificationChannelDataSource(com.sysabex.bip.AppContextHolder.context)

    /** The IMOS certificate step's context and account service. */
    fun inject(target: com.sysabex.bip.imos.RequestCertificateFromImos) {
        target.context = com.sysabex.bip.BipApplication.getAppContext()
        target.imosPresenter = dagger.Lazy { common.ImosServiceProvider(target.context) }
    }

    /** The terms screen's page check. */
    fun inject(activity: com.sysabex.bip.ui.tos.TermsOfServiceActivity) {
        activity.urlCheckPresenter = dagger.Lazy { UrlCheckPresenter() }
    }
}

/** A provider that makes its object on the first get() and keeps it. */
fun lazyPresenter(create: () -> Any): ImosPresenter {
    val value by lazy(create)
    return ImosPresenter { value }
}
