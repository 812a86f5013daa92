package o

import com.sysabex.bip.BipApplication
import com.sysabex.bip.e2e.E2eManager
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import common.ChannelService

/**
 * What the app graph gives the main screen (o.AppComponent.inject(BiPActivity) hands on to this): each provider
 * makes its object on first get().
 */
object BiPActivityInjection {
    @JvmStatic
    fun inject(activity: BiPActivity) {
        val context = activity.applicationContext
        val graph = (activity.application as BipApplication).component()
        activity.backupServiceProvider = LazyProviders.of { BackupService() }
        activity.groupServiceProvider = LazyProviders.of { GroupService() }
        activity.channelServiceProvider = LazyProviders.of { ChannelService() }
        activity.mediaStoreProvider = LazyProviders.of { MediaStoreProvider(context) }
        activity.extraProvider = LazyProviders.of { graph.extrasProviderProvider.get() }
        activity.e2eServiceProvider = LazyProviders.of { E2eManager(context) }
        activity.activityDependency = ActivityDependency()
        activity.appAuth = LazyProviders.of {
            AppAuth(AccountUtils.getJid(), PreferenceHelper.getPreferences(context).getString(ImosService.TOKEN_PREF, null))
        }
    }
}
