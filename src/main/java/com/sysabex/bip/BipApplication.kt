package com.sysabex.bip

import android.content.Context
import androidx.work.Configuration
import com.sysabex.bip.sms.worker.AppWorkerFactory
import com.sysabex.biputil.AppDispatchers
import com.sysabex.bip.di.AppComponentImpl
import com.sysabex.bip.di.ComponentHolder
import com.sysabex.bip.di.FeatureComponentHolder
import com.sysabex.bip.utils.performance.AppInitPerfUtils
import com.sysabex.passcode.di.PasscodeAppComponent
import com.sysabex.passcode.di.PasscodeComponentProvider
import common.ApplicationComponentImpl
import common.PasscodeComponentImpl
import io.reactivex.plugins.RxJavaPlugins
import shared.AppComponentHolder

/**
 * The application. onCreate records the process start time, installs the RxJava error handler and builds the
 * dependency graph that DIApplication describes; the statics hand the running application to code that has no
 * Context of its own.
 */
open class BipApplication : DIApplication(), PasscodeComponentProvider, ComponentHolder, AppComponentHolder, AppComponentImpl,
    Configuration.Provider, com.sysabex.bip.audio.di.AudioComponentProvider, com.sysabex.biputil.IAppVisibilityProvider,
    o.StatusesComponentProvider, com.sysabex.bip.userselection.di.UserSelectionComponentProvider,
    com.sysabex.chatimport.di.ChatImportComponentProvider, com.sysabex.bip.analytics.health.HealthProvider {

    /** The user-selection screen's graph. */
    private val userSelectionGraph by lazy { com.sysabex.bip.userselection.di.UserSelectionComponent(this) }

    override fun getUserSelectionComponent() = userSelectionGraph

    /** The story screens' graph. */
    private val statusesGraph by lazy { o.StatusesComponent() }

    override fun provideComponent(): o.StatusesComponent = statusesGraph

    /** The audio graph (the playback service injects from it). */
    override val audioComponent by lazy { com.sysabex.bip.audio.di.AudioComponent() }

    /** A screen of the app is resumed (the tracker's current activity). */
    override fun isAppVisible(): Boolean = activityTracker.currentActivity != null

    /** WorkManager's setup: its workers are made by the app's factory (the SMS worker takes the app's dispatchers). */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(AppWorkerFactory(AppDispatchers())).build()

    val appInitPerfUtils: AppInitPerfUtils by lazy { AppInitPerfUtils() }

    override fun onCreate() {
        i = System.currentTimeMillis()
        instance = this
        AppContextHolder.init(this)
        com.sysabex.bip.pushtotalk.PushToTalkApplication.setContext(this)
        registerActivityLifecycleCallbacks(activityTracker)
        registerActivityLifecycleCallbacks(com.sysabex.bip.ui.privacy.AppLifecycleHandler())
        // The feature modules the screens ask the module registry for.
        com.sysabex.biputil.modulemanagement.ModuleRegistry.register(
            com.sysabex.bip.discover.module.DiscoverModuleApi::class.java, com.sysabex.bip.discover.module.DiscoverModule())
        super.onCreate()
        RxJavaPlugins.setErrorHandler { StartupErrorHandler(it) }
        // Builds the application graph (and with it the backup graph) and injects this application.
        applicationComponent
    }

    /** The graph the screens inject from, on the application graph's app module. */
    @get:JvmName("appComponentGraph")
    val appComponent: o.AppComponent by lazy {
        PasscodeAppComponent(this, (applicationComponent as ApplicationComponentImpl).appModule)
    }

    /** [appComponent] as the screens and sheets ask for it. */
    fun getAppComponent(): o.AppComponent = appComponent

    fun appComponent(): o.AppComponent = appComponent

    /** The graph the call screens inject from. */
    private val callScreensComponent by lazy { com.sysabex.bip.di.AppComponent3(this) }

    fun getActivityComponent(): com.sysabex.bip.di.AppComponent3 = callScreensComponent

    /** The activity on screen (the incoming call screen keeps the user offline while shown). */
    @JvmField
    val activityTracker = ActivityTracker()

    fun getActivityTracker(): ActivityTracker = activityTracker

    private val appState = AppState()

    fun getAppState(): AppState = appState

    /** The JID of the chat open on screen (null when none); message notifications for it are held back. */
    var activeChatScreenJid: String? = null

    /** The secret chat closed last: screens that show one of its messages close when they come back. */
    var lastCloseSecretChatID: String? = null

    /** The group whose push-to-talk session was last started (none: the tree holds no push-to-talk engine). */
    var pttGroupJid: String? = null

    /** The VoIP call in progress, if any (the Linphone core's). */
    fun getCurrentCall(): org.linphone.core.Call? = o.LinphoneManager.getCoreOrNull()?.currentCall

    /** The chat wallpaper decoded for a screen of this size; null when none is set. */
    fun getWallpaperDrawable(width: Int, height: Int): android.graphics.drawable.BitmapDrawable? =
        chatWallpaperManager.getDrawable(this, width, height)

    /** The passcode screen's component, on the application graph. */
    override fun passcodeComponent(): Any = PasscodeComponentImpl(appComponent)

    /** The app's health reports (the backup's saved QR code reports a failed gallery copy here). */
    override fun getHealthAnalytics(): com.sysabex.bip.analytics.health.HealthAnalytics =
        com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl()

    /** The chat import screen's graph. */
    override fun chatImportComponent() = com.sysabex.chatimport.di.ChatImportComponent(this)

    /** The application graph, as screens inject from it. */
    fun component(): ApplicationComponentImpl = applicationComponent as ApplicationComponentImpl

    /** The application graph, for screens that reach it through ComponentHolder (onboarding). */
    override val component: ApplicationComponentImpl
        get() = component()

    /** The application graph, for screens that reach it through AppComponentHolder (onboarding steps). */
    override val components: ApplicationComponentImpl
        get() = component()

    /** The in-app browser sheet's graph (onboarding terms and privacy pages). */
    override val browserComponentHolder = FeatureComponentHolder {
        com.sysabex.bip.onboarding.terms.BrowserComponentImpl(com.sysabex.bip.onboarding.terms.BrowserModule(this))
    }

    /** The story graph (the story privacy list's view model and its store). */
    override val storiesHolder = FeatureComponentHolder { com.sysabex.bip.stories.privacy.userlist.StoriesComponent(this) }

    companion object {
        /** When the application was created (ms since the epoch); screens log their start relative to it. */
        @JvmField
        var i: Long = 0L

        @JvmStatic
        lateinit var instance: BipApplication
            private set

        /** The application, for Kotlin callers that ask for it as getInstance() (Java's name of [instance]). */
        @JvmStatic
        @JvmName("getInstanceFromKotlin")
        fun getInstance(): BipApplication = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        @JvmStatic
        fun appContext(): Context = instance.applicationContext

        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        @JvmStatic
        val chatWallpaperManager = unnamed.ChatWallpaperManager()

        @JvmStatic
        fun getBipApplication(): BipApplication = instance

        /** The application, under the short name the channel adapters call. */
        @JvmStatic
        fun B(): BipApplication = instance

        /** The application's context, under the short name the older invite screen reads the contacts with. */
        @JvmStatic
        fun d(): Context = instance.applicationContext
    }

    /** The backup mode (1: the chats are backed up), as the screens read it by their own name. */
    fun getBackupMode(caller: String): Int = o.AppDataHolder.getBackupState()

    fun getIntValue(caller: String): Int = getBackupMode(caller)
}
