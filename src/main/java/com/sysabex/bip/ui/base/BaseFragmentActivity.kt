package com.sysabex.bip.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.sysabex.core_ui.passcode.BipPasscodeActivity
import common.ImosServiceProvider
import common.PasscodeStateProvider
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.core_ui.passcode.BipPasscodeActivityInjector
import com.sysabex.data.net.pinning.ComponentProvider
import common.ProgressHost
import com.sysabex.bip.BipApplication
import o.AppDataHolder
import o.EmergencyView
import o.ImosPresenter
import o.ThemeAttributes
import common.PermissionRequester
import io.reactivex.disposables.CompositeDisposable

/** Base of the app's main screens: themed and behind the passcode lock. */
abstract class BaseFragmentActivity : BipPasscodeActivity(), ProgressHost, o.LoaderOwner {

    /** Subscriptions that end with the screen. */
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /** The same subscriptions, under the name the social profile screen uses. */
    val mCompositeDisposable: CompositeDisposable get() = compositeDisposable

    /** The same subscriptions, under the name the Kotlin screens use. */
    open val disposables: CompositeDisposable get() = compositeDisposable

    /** App-wide state: the message store's and the backup's. */
    @JvmField
    val appDataHolder = AppDataHolder

    /** What the generated injector blocks of the chat wallpaper screens set (from AppComponent4's providers). */
    @JvmField var appContext: android.content.Context? = null

    /** The screen itself as a context (the map list screens pass `activity.context`). */
    @JvmField
    val context: android.content.Context = this
    @JvmField var userManager: dagger.Lazy<*>? = null
    @JvmField var analyticsManager: dagger.Lazy<*>? = null
    @JvmField var connectionManager: dagger.Lazy<*>? = null
    @JvmField var notificationController: dagger.Lazy<*>? = null
    @JvmField var schedulers: dagger.Lazy<*>? = null
    @JvmField var permissionRepository: dagger.Lazy<*>? = null
    @JvmField var chatDataStore: com.sysabex.bip.data.ChatDataStore? = null
    @JvmField var mediaManager: dagger.Lazy<*>? = null
    @JvmField var configProvider: com.sysabex.config.base.ConfigProvider? = null
    @JvmField var sessionManager: dagger.Lazy<*>? = null
    @JvmField var contactRepository: dagger.Lazy<*>? = null
    @JvmField var callManager: dagger.Lazy<*>? = null
    @JvmField var deepLinkManager: dagger.Lazy<*>? = null
    @JvmField var activityViewModelFactory: androidx.lifecycle.ViewModelProvider.Factory? = null
    @JvmField var networkStateManager: dagger.Lazy<*>? = null
    @JvmField var loginManager: dagger.Lazy<*>? = null
    @JvmField var themeRepository: dagger.Lazy<*>? = null
    @JvmField var eventBus: dagger.Lazy<*>? = null
    @JvmField var appLockManager: dagger.Lazy<*>? = null
    @JvmField var jidInteractor: dagger.Lazy<*>? = null
    /** Loads a service's page by id for the pages this screen holds (made by the first page that asks). */
    @JvmField var dataLoader: shared.DataLoader<*>? = null

    // What the send-money screens' injector blocks set (from AppComponentImpl's and AppComponent4's providers); the
    // screens read none of it.
    @JvmField var moduleDependency: android.content.Context? = null
    @JvmField var dataManager: com.sysabex.bip.data.DataManager? = null
    @JvmField var configManager: unnamed.ConfigManager? = null
    @JvmField var appPreferences: android.content.SharedPreferences? = null
    @JvmField var activityLifecycleHelper: Any? = null
    @JvmField var lazyEventBus: dagger.Lazy<*>? = null
    @JvmField var lazyPreferences: dagger.Lazy<*>? = null
    @JvmField var lazyConnectionManager: dagger.Lazy<*>? = null
    @JvmField var lazyNotificationHelper: dagger.Lazy<*>? = null
    @JvmField var lazyNotificationManager: dagger.Lazy<*>? = null
    @JvmField var lazyAnalytics: dagger.Lazy<*>? = null
    @JvmField var lazyAnalyticsTracker: dagger.Lazy<*>? = null
    @JvmField var lazyPermissionHelper: dagger.Lazy<*>? = null
    @JvmField var lazyDialogHelper: dagger.Lazy<*>? = null
    @JvmField var lazyNetworkMonitor: dagger.Lazy<*>? = null
    @JvmField var lazyUserRepository: dagger.Lazy<*>? = null
    @JvmField var lazyContactRepository: dagger.Lazy<*>? = null
    @JvmField var lazyCallManager: dagger.Lazy<*>? = null
    @JvmField var lazyMediaManager: dagger.Lazy<*>? = null
    @JvmField var lazyMediaDownloader: dagger.Lazy<*>? = null
    @JvmField var lazyLocaleManager: dagger.Lazy<*>? = null
    @JvmField var lazyRemoteConfig: dagger.Lazy<*>? = null
    @JvmField var lazyResourceLoader: dagger.Lazy<*>? = null
    @JvmField var lazyScheduler: dagger.Lazy<*>? = null
    @JvmField var lazySchedulers: dagger.Lazy<*>? = null
    @JvmField var lazySessionManager: dagger.Lazy<*>? = null
    @JvmField var lazyXmppConnection: dagger.Lazy<*>? = null
    @JvmField var lazyDeeplinkHandler: dagger.Lazy<*>? = null
    @JvmField var lazyDeepLinkHandler: dagger.Lazy<*>? = null
    @JvmField var lazyBannerController: dagger.Lazy<*>? = null
    @JvmField var lazyPopupController: dagger.Lazy<*>? = null
    @JvmField var lazyDatabase: dagger.Lazy<*>? = null
    @JvmField var lazyJidHelper: dagger.Lazy<*>? = null
    @JvmField var lazyJidResolver: dagger.Lazy<*>? = null

    /** The user's token for the app's servers (the graph's inject may set another). */
    @JvmField
    var appAuth: ImosPresenter<com.sysabex.data.AppAuth> = ImosPresenter { appAuthService.get() }

    /** A group join by link: the user was removed from that group before / joined it through the link. */
    @JvmField
    var isKickedUserTryToRejoin = false

    @JvmField
    var iJoinedByLink = false

    private var progressDialog: android.app.Dialog? = null

    /** Subscriptions tied to the screen's life, ended with it. */
    @JvmField
    val lifecycleDisposables = CompositeDisposable()

    /** The account server, as the registration screens reach it. */
    @JvmField
    val imosPresenter = ImosServiceProvider(this)

    @get:JvmName("permissionManagerInstance")
    private val permissionManager: PermissionManager by lazy { PermissionManager(this) }

    @JvmField
    val activityContext: Context = this

    /** The screen as a Context, read as a field by the Java screens. */
    @JvmField
    val mContext: Context = this

    /** The screen itself, for helpers that need an Activity (read as a field by the Java screens). */
    @JvmField
    val hostActivity: Activity = this

    /** The same, under the name the older SMS step reads. */
    @JvmField
    val currentActivity: Activity = this

    /** The messaging server's presenter (set by the graph's inject). */
    @JvmField
    var messagingPresenter: dagger.Lazy<com.sysabex.bip.xmpp.client.MessagingPresenter> =
        dagger.Lazy { (application as BipApplication).messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter }

    /** Whether the screen is between onResume and onPause. */
    @JvmField
    var isResumed = false

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    /** The messaging server's presenter itself. */
    fun getMessagingPresenter(): com.sysabex.bip.xmpp.client.MessagingPresenter = messagingPresenter.get()

    /** The account's server settings, changed through the messaging presenter. */
    fun getSettingsManager(): o.SettingsManager = o.SettingsManager(getMessagingPresenter())

    /** The app graph, as the Java screens inject themselves through it. */
    fun getComponent(): o.AppComponent = (application as BipApplication).appComponent

    /** Whether this screen is one the app lock asks the passcode for (the passcode screens themselves are not). */
    open fun isLockScreenRequired(): Boolean = true

    override fun isPasscodeRequired(): Boolean = super.isPasscodeRequired() && isLockScreenRequired()

    /** Paints the view [viewId] with the theme's colour [attr]. */
    fun applyBackgroundAttribute(viewId: Int, attr: Int) {
        findViewById<android.view.View>(viewId)?.setBackgroundColor(com.sysabex.bip.theme.ThemeManager.getThemeColor(attr))
    }

    /** Paints the status bar with the theme's content background. */
    fun initStatusBar() {
        window.statusBarColor = com.sysabex.bip.theme.ThemeManager.getThemeColor(com.sysabex.bip.R.attr.themeContentPrimaryBackground)
    }

    /** The theme was applied to the screen; screens that paint more override this. */
    open fun onThemeChanged(theme: o.BipTheme) {
    }

    override fun applyTheme(theme: o.BipTheme) {
        super.applyTheme(theme)
        onThemeChanged(theme)
        onApplyTheme(theme)
        onThemeApplied(theme)
    }

    /** The theme attributes of the window's background, status bar and navigation bar (0: left as they are). */
    open fun getBackgroundColorAttr(): Int = 0

    open fun getStatusBarColorAttr(): Int = 0

    open fun getNavigationBarColorAttr(): Int = 0

    /** The theme was applied: the window takes the colours of the attributes above. */
    open fun onThemeApplied(theme: o.BipTheme) {
        if (getBackgroundColorAttr() != 0) window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(theme.getColor(getBackgroundColorAttr())))
        if (getStatusBarColorAttr() != 0) window.statusBarColor = theme.getColor(getStatusBarColorAttr())
        if (getNavigationBarColorAttr() != 0) window.navigationBarColor = theme.getColor(getNavigationBarColorAttr())
    }

    /** The media of a message came (pid [pid] of the chat [jid]); screens that show it override this. */
    open fun onMediaDownloaded(jid: String?, pid: String?) {
    }

    /** Lays the screen out under the status bar ([underStatusBar]) and the navigation bar ([underNavigationBar]). */
    fun setupWindow(underStatusBar: Boolean, underNavigationBar: Boolean) {
        var flags = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (underStatusBar) flags = flags or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (underNavigationBar) flags = flags or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.decorView.systemUiVisibility = flags
    }

    /** The screen's name, as the analytics and uploads tell screens apart. */
    open fun getScreenName(): String = javaClass.simpleName

    /** The same, with the theme as the themed widgets take it (the privacy user picker's search bar). */
    open fun onApplyTheme(theme: com.sysabex.bip.theme.Theme) {
    }

    /** The application, as the older Java screens reach it. */
    fun getBipApp(): BipApplication = application as BipApplication

    /** The same graph, under the name the older Java screens (getApplicationComponent()) and the chat import screen inject themselves by. */
    open val applicationComponent: o.AppComponent get() = getComponent()

    /** The SAAC service list as the device holds it (SAACFragment's getServices). */
    fun getTesServiceUtil(): unnamed.TesServiceUtil = unnamed.TesServiceUtil(this)

    /** The screen's density (pixels per dp). */
    fun getScreenDensity(): Float = resources.displayMetrics.density

    /** The graph the generated screens (Foo_) inject themselves from. */
    fun injection(): o.AppComponent = getComponent()

    /** The same graph as a property (`component.inject(this)`). */
    @get:JvmName("component")
    val component: o.AppComponent get() = getComponent()

    /** For a screen with an emoji panel (an EmojiPanelListener): the keyboard's shows and hides, with its height, go to it. */
    fun initEmojiPanel() {
        val listener = this as? com.sysabex.bip.emoji.EmojiPanelListener ?: return
        com.sysabex.biputil.KeyboardUtils.setWindowInsetsListener(window, object : com.sysabex.biputil.KeyboardStateListener {
            override fun onKeyboardStateChanged(height: Int, open: Boolean) = listener.onEmojiPanelVisibilityChanged(height, open)
        }, null)
    }

    /** Whether the screen allows the contact upload while it is shown (the older registration screens answer false; no caller reads it yet). */
    protected open fun isLoadContactsAllowed(): Boolean = true

    /** A full-screen screen hides the status bar. */
    open fun isFullscreen(): Boolean = false

    /** The older generated screens' step once their views are bound (their `_` calls it). */
    protected open fun initialize() {
    }

    /** Whether the screen keeps the user from navigating away (the older number screen answers by its state). */
    open fun shouldBlockNavigation(): Boolean = false

    /** Whether an animation of the screen runs. */
    open fun isAnimationRunning(): Boolean = false

    /** The graph, as the older generated screens inject themselves (injector().inject(this)). */
    fun injector(): o.AppComponent = getComponent()

    /** The generated screens' injector: bind(screen) sets the screen's @Inject fields from the app graph. */
    fun getViewBinder(): o.ScreenInjector = o.ScreenInjector(getComponent())

    /** Whether the screen hides its action bar. */
    open fun isActionBarHidden(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As the passcode input screen does: the contract this screen asks for the passcode with (read once the
        // screen's onCreate has run, also on the screens that close at once).
        if (inputPasscodeActivityResult == null) {
            BipPasscodeActivityInjector.inject(this, PasscodeStateProvider.provide(ComponentProvider.provideComponent(this).appModule))
        }
        if (isFullscreen()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (isActionBarHidden()) supportActionBar?.hide()
    }

    /** The bound chat service (ChatServiceHelper), once it is connected; unbound when the subscriber is done. */
    fun getChatServiceObservable(): io.reactivex.Observable<com.sysabex.bip.xmpp.ChatService> =
        io.reactivex.Observable.create { emitter ->
            val helper = com.sysabex.bip.xmpp.ChatServiceHelper(this, object : com.sysabex.bip.xmpp.ChatServiceHelper.Callback {
                override fun onServiceConnected(helper: com.sysabex.bip.xmpp.ChatServiceHelper, chatService: unnamed.ChatService2) {
                    emitter.onNext(chatService as com.sysabex.bip.xmpp.ChatService)
                    emitter.onComplete()
                }
                override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder?) {}
                override fun onServiceDisconnected(name: android.content.ComponentName?) {}
            })
            emitter.setCancellable { helper.unbind() }
            helper.bind()
        }

    /** [source] with the blocking progress dialog shown from subscription until it ends or is disposed. */
    fun <T> withToggleGenericProgress(source: io.reactivex.Observable<T>): io.reactivex.Observable<T> =
        source.doOnSubscribe { showProgress(true) }.doFinally { showProgress(false) }

    /** Shows (true) or hides the blocking progress dialog. */
    fun toggleGenericProgress(visible: Boolean) = showProgress(visible)

    /** The permission requests of this screen; their answers come back through onRequestPermissionsResult. */
    fun permissionHelper(): PermissionManager = permissionManager

    fun getPermissionHelper(): PermissionManager = permissionManager

    fun getPermissionRequester(): PermissionManager = permissionManager

    fun getPermissionManager(): PermissionManager = permissionManager

    /** The app's graph (o.AppComponent) that screens inject from. */
    fun getAppComponent(): o.AppComponent = getComponent()

    /** The same graph as a property, as the SMS and Bluetooth chat screens read it (`appComponent as AppComponent4`). */
    @get:JvmName("appComponentGraph")
    val appComponent: o.AppComponent get() = getComponent()

    /** What a screen's presenter binds to: the screen's lifecycle. */
    fun getScopeProvider(): androidx.lifecycle.LifecycleOwner = this

    /** The same graph, as the pickers cast it (`appComponent() as AppComponent4`). */
    fun appComponent(): o.AppComponent = getComponent()

    /** The app's stores as the pickers read them: getOwner() names the user's chats. */
    val appDataStoreProvider: AppDataStoreProvider get() = AppDataStoreProvider(this)

    /** Opens the system's document picker for a result under request 11 (common.ActivityHelper). */
    fun requestDocumentBrowser() = common.ActivityHelper.openFileBrowser(this)

    /** [setHeaderBackground] under the name the follow-me screen calls. */
    fun applyHeaderTheme(viewId: Int, attr: Int) = setHeaderBackground(viewId, attr)

    /** The app graph (the follow-me screen hands it to its presenter). */
    fun getBaseComponent(): o.AppComponent = getComponent()

    /** [setHeaderBackground] under the name the pickers call. */
    fun setViewBackgroundAttr(viewId: Int, attr: Int) = setHeaderBackground(viewId, attr)

    /** The user's auth (its token goes with the app's server requests). */
    val appAuthService: dagger.Lazy<com.sysabex.data.AppAuth> = dagger.Lazy { com.sysabex.data.AppAuth(this) }

    /**
     * The app graph's view-model factory, for the screens' `by viewModels { viewModelFactory }` (its field is public, as
     * the Java screens set it; the Kotlin screens override it). Until a screen sets it, it makes each model with the
     * factory set as activityViewModelFactory, or else the graph's.
     */
    open lateinit var viewModelFactory: androidx.lifecycle.ViewModelProvider.Factory

    init {
        viewModelFactory = object : androidx.lifecycle.ViewModelProvider.Factory {
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                (activityViewModelFactory ?: getActivityComponent().viewModelFactory()).create(modelClass)
        }
    }

    /** The graph, as the Kotlin screens inject from it (`activityComponent() as AppComponent`). */
    fun activityComponent(): o.AppComponent = getComponent()

    /** The same graph, typed, as the Java screens inject themselves through it. */
    fun getActivityComponent(): o.AppComponent = getComponent()

    /** The secret chat closed last (see BipApplication). */
    fun getLastCloseSecretChatID(): String? = (application as BipApplication).lastCloseSecretChatID

    /** Gives the view [viewId] the background that the theme sets under [attr] (a colour or a drawable). */
    fun setHeaderBackground(viewId: Int, attr: Int) {
        val view = findViewById<android.view.View>(viewId) ?: return
        val value = android.util.TypedValue()
        if (!theme.resolveAttribute(attr, value, true)) return
        if (value.resourceId != 0) view.setBackgroundResource(value.resourceId) else view.setBackgroundColor(value.data)
    }

    /** What the screen does with the media its shared-media panel loaded. */
    val sharedMediaHelper: dagger.Lazy<com.sysabex.bip.ui.chat.sharedmedia.SharedMediaHelper> =
        dagger.Lazy { com.sysabex.bip.ui.chat.sharedmedia.SharedMediaHelper }

    /**
     * The row taps of a shared-media panel's list of [jid]: a row whose media is not on the device is fetched, one whose
     * media is opens the chat's media full screen at it, the "more" cell hands on to [onOpen] (the chat's shared media).
     */
    open fun createItemClickHandler(
        recyclerView: androidx.recyclerview.widget.RecyclerView, jid: String, onOpen: android.view.View.OnClickListener,
    ): (androidx.recyclerview.widget.RecyclerView, android.view.View, Int, Long) -> Unit =
        com.sysabex.bip.ui.chat.sharedmedia.SharedMediaItemClickListener(this, recyclerView, onOpen, jid)

    /** A secret message's timer ran out (jid: its chat, pid: the message); screens showing it close. */
    open fun onSecretChatTimedUp(jid: String, pid: String) {}

    /** Ends when the screen is destroyed. */
    private val destroyed = io.reactivex.subjects.PublishSubject.create<Any>()

    /** [source], cut off when the screen is destroyed. */
    fun <T> bindToLifecycle(source: io.reactivex.Observable<T>): io.reactivex.Observable<T> = source.takeUntil(destroyed)

    /** The same for a Flowable (the older SMS list's runs). */
    fun <T> bindToLifecycle(source: io.reactivex.Flowable<T>): io.reactivex.Flowable<T> =
        source.takeUntil(destroyed.toFlowable(io.reactivex.BackpressureStrategy.LATEST))

    /** The same for the older chat list's streams. */
    fun <T> bindToLifecycle(source: o.FlowStream<T>): o.FlowStream<T> = o.FlowStream.wrap(source.takeUntil(destroyed))

    /** The same, under the name the legacy backup chooser calls. */
    fun <T> bindUntilDestroy(source: io.reactivex.Observable<T>): io.reactivex.Observable<T> = bindToLifecycle(source)

    /** The screen that runs helpers needing an activity (this one). */
    fun getActivityHelper(): Activity = this

    /** Whether onCreate ran to its end (set by the screen through onCreateCompleted). */
    var isCreateCompleted = false
        private set

    open fun onCreateCompleted() {
        isCreateCompleted = true
    }

    /** The emergency page this screen shows, if any. */
    open fun getEmergencyView(): EmergencyView? = null

    /** The header colour attribute of the theme. */
    open fun getThemeHeaderBackground(): Int = ThemeAttributes.themeHeaderBackground

    /** The screen's permission requests under the name the profile step uses. */
    fun getPermissionChecker(): PermissionManager = permissionManager

    /** The blocking progress dialog, under the name the profile step uses. */
    fun setProgressVisible(visible: Boolean) = showProgress(visible)

    /**
     * The chat service while the screen is started, for a screen that takes it (overrides onServiceConnected): bound in
     * onStart (which does not connect it), unbound in onStop.
     */
    private var chatService: com.sysabex.bip.xmpp.ChatService? = null
    private val takesChatService: Boolean by lazy {
        generateSequence<Class<*>>(javaClass) { it.superclass }.takeWhile { it != BaseFragmentActivity::class.java }
            .any { c -> c.declaredMethods.any { it.name == "onServiceConnected" && it.parameterTypes.size == 2 } }
    }
    private var chatServiceBound = false
    private val chatServiceConnection = object : android.content.ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, binder: android.os.IBinder?) {
            chatService = (binder as? com.sysabex.bip.xmpp.ChatService.XMPPBinder)?.service ?: return
            this@BaseFragmentActivity.onServiceConnected(name, binder)
        }

        override fun onServiceDisconnected(name: android.content.ComponentName?) {
            chatService = null
        }
    }

    override fun onStart() {
        super.onStart()
        if (takesChatService) chatServiceBound = bindService(android.content.Intent(this, com.sysabex.bip.xmpp.ChatService::class.java),
            chatServiceConnection, android.content.Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        if (chatServiceBound) unbindService(chatServiceConnection)
        chatServiceBound = false
        chatService = null
        super.onStop()
    }

    /** The bound chat service (see onServiceConnected). */
    fun getChatService(): com.sysabex.bip.xmpp.ChatService =
        chatService ?: throw IllegalStateException("the chat service is not bound")

    /** The chat service is bound (getChatService answers from now on). */
    protected open fun onServiceConnected(name: android.content.ComponentName?, binder: android.os.IBinder?) {
    }

    fun isNetworkAvailable(): Boolean = !common.ConnectionUtils.isNotConnected(this)

    /** A dialog with the message and an OK button. */
    fun showGenericAlert(message: Int) {
        android.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Whether the screen needs the messaging session; screens that do override this. */
    open fun requiresSession(): Boolean = false

    open fun onSessionStarted() {
    }

    open fun onSessionEnded() {
    }

    /** A registration step of this screen is done (the profile step reports this once its profile is shown). */
    open fun onStepCompleted() {
        common.Logger.i(javaClass.simpleName, "step completed")
    }

    /** A blocking progress dialog while a request of the screen runs. */
    override fun showProgress(visible: Boolean) {
        if (visible) {
            if (progressDialog == null && !isFinishing) {
                progressDialog = android.app.Dialog(this).apply {
                    setContentView(android.widget.ProgressBar(context))
                    setCancelable(false)
                    show()
                }
            }
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    open fun hideProgress() = showProgress(false)

    /** The blocking progress dialog, under the name the camera and list screens use. */
    fun showLoading(visible: Boolean) = showProgress(visible)

    /** The same, as the send-money pages show and hide it. */
    open fun showLoading() = showProgress(true)

    open fun hideLoading() = showProgress(false)

    /** The theme colour attribute the screen's status bar takes (see applyWindowFlags). */
    open fun getThemeColor(): Int = getThemeHeaderBackground()

    /**
     * fullscreen: the screen is laid out under the status bar, which takes getThemeColor(); lightStatusBar: dark
     * status bar icons.
     */
    fun applyWindowFlags(fullscreen: Boolean, lightStatusBar: Boolean) {
        if (fullscreen) window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val value = android.util.TypedValue()
        if (theme.resolveAttribute(getThemeColor(), value, true)) window.statusBarColor = value.data
        common.UiUtils.setLightStatusBar(window, lightStatusBar)
    }

    open fun isFinishAllowed(): Boolean = true

    open fun isRetryBlocked(): Boolean = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        destroyed.onNext(Unit)
        showProgress(false)
        compositeDisposable.dispose()
        lifecycleDisposables.dispose()
        super.onDestroy()
    }

    companion object {
        /** Set on an intent to another app's screen: the messaging connection stays bound while it is shown. */
        const val EXTRA_DONT_UNBIND_XMPP_SERVICE = "EXTRA_DONT_UNBIND_XMPP_SERVICE"
    }
}
