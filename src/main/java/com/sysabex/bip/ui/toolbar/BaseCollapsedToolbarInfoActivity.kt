package com.sysabex.bip.ui.toolbar

import android.content.Context
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemedViewConfig
import com.sysabex.data.sql.contracts.ContactsSyncContract
import com.sysabex.util.time.provider.DefaultTimeProvider
import com.sysabex.util.time.provider.TimeProvider
import com.sysabex.bip.analytic.AnalyticsManager
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.data.ChatDataStore
import com.sysabex.bip.ui.adapters.ApplyClickListener
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.customviews.AppBarHeaderView
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Base of the info screens (contact, group, channel): a collapsing app bar with the header view (name, secondary
 * line, edit field) over the screen's own content; the subclass names its layout and its root view.
 */
abstract class BaseCollapsedToolbarInfoActivity : BaseFragmentActivity() {
    // appContext, contactRepository, chatDataStore, configProvider and themeRepository: BaseFragmentActivity's.
    @JvmField var userRepository: Lazy<*>? = null
    @JvmField var conversationRepository: Lazy<*>? = null
    @JvmField var groupRepository: Lazy<*>? = null
    @JvmField var settingsRepository: Lazy<*>? = null
    @JvmField var messageRepository: Lazy<*>? = null
    @JvmField var callRepository: Lazy<*>? = null
    @JvmField var avatarRepository: Lazy<*>? = null
    @JvmField var mediaRepository: Lazy<*>? = null
    @JvmField var stickerRepository: Lazy<*>? = null
    @JvmField var storyRepository: Lazy<*>? = null
    @JvmField var analytics: AnalyticsManager? = null
    @JvmField var notificationHelper: Lazy<*>? = null
    @JvmField var permissionHelper: Lazy<*>? = null
    @JvmField var networkMonitor: Lazy<*>? = null
    @JvmField var downloadManager: Lazy<*>? = null
    @JvmField var jidResolver: Lazy<*>? = null

    @JvmField var appBarHeaderView: AppBarHeaderView? = null
    @JvmField var toolbarController: ToolbarController? = null

    private val infoViewModel = InfoViewModel()

    abstract fun getLayoutResId(): Int

    /** The screen's root view (the channel info screen names it its coordinator layout). */
    open fun getContainerViewId(): Int = getCoordinatorLayoutId()

    open fun getCoordinatorLayoutId(): Int = 0

    /** The header's name field (shown while the name is edited). */
    fun getAppBarInfoPrimaryEditText(): android.widget.EditText? = appBarHeaderView?.editPrimaryText

    /** The line under the header's name field that tells whether the typed name may be used. */
    val appBarStatusTextView: TextView? get() = findViewById(R.id.tv_app_bar_status)

    /** The header's picture and the header itself, as the channel info screen names them. */
    val channelHeaderImageView: ImageView? get() = avatarView

    val channelHeaderView: AppBarHeaderView? get() = appBarHeaderView

    fun setAppBarTitle(title: String?) = toolbarController?.setTitle(title)

    fun setAppBarSubtitle(subtitle: String?) = toolbarController?.setSecondaryText(subtitle)

    /** Shows the header's name field (true) or its name (false). */
    fun setAppBarEditable(editable: Boolean) {
        appBarHeaderView?.setEditMode(editable)
    }

    /** The shared-media panel's presenter; screens that load the panel themselves (contact info) make none. */
    open fun createSharedMediaPresenter(recyclerView: BipRecyclerView, jid: String, applyClickListener: ApplyClickListener): Any? = null

    /** The app bar, as the contact screen names it. */
    @JvmField var toolbarHelper: ToolbarController? = null
    /** The header's picture (R.id.iv_collapsed_toolbar_avatar), when the layout has one. */
    @JvmField var avatarView: ImageView? = null
    @JvmField val timeProvider: Lazy<TimeProvider> = Lazy { DefaultTimeProvider() }
    /** The app's data events (a changed chat's jid). */
    @JvmField val dataEventBus: o.MessageStore = o.MessageStore.getInstance()

    /** The words for a chat's save-media choice (SaveMediaState's value). */
    fun getSaveMediaStateText(value: Int): String = getString(
        when (com.sysabex.entities.settings.SaveMediaState.fromValue(value)) {
            com.sysabex.entities.settings.SaveMediaState.NEVER -> R.string.save_media_state_never
            com.sysabex.entities.settings.SaveMediaState.ALWAYS -> R.string.save_media_state_always
            else -> R.string.save_media_state_default
        }
    )

    /** Runs once the toolbar has been laid out. */
    fun runOnToolbarReady(action: Runnable) {
        findViewById<Toolbar>(R.id.toolbar)?.post(action) ?: action.run()
    }

    /** Paints a view of the screen as its config says (the background colour attribute) now and on theme changes. */
    fun registerThemedView(config: ThemedViewConfig, applyNow: Boolean) {
        themedViews.add(config)
        if (applyNow) config.apply(this)
    }

    private val themedViews = mutableListOf<ThemedViewConfig>()

    private val muteInteractor = MuteInteractor()

    fun getMuteInteractor(): MuteInteractor = muteInteractor

    override fun applyTheme(theme: o.BipTheme) {
        super.applyTheme(theme)
        themedViews.forEach { it.apply(this) }
    }

    /** Mutes a chat on this device: its contact and conversation rows' muted_till (Long.MAX_VALUE muted, 0 not). */
    class MuteInteractor {
        fun mute(jid: String?, until: Long?): Observable<Boolean> = write(jid, until ?: Long.MAX_VALUE)

        fun unmute(jid: String?, until: Long?): Observable<Boolean> = write(jid, 0L)

        private fun write(jid: String?, mutedTill: Long): Observable<Boolean> = Observable.fromCallable {
            val db = BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
            val values = ContentValues().apply { put("muted_till", mutedTill) }
            var count = db.update("contacts", SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(jid))
            count += db.update("conversations", SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(jid))
            AppContextHolder.context.contentResolver.notifyChange(ContactsSyncContract.CONTENT_URI, null)
            count > 0
        }
    }

    fun getInfoViewModel(): InfoViewModel = infoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appBarHeaderView = findViewById(R.id.appBarHeaderView)
        toolbarController = ToolbarController(findViewById(R.id.appBarLayout), findViewById(R.id.collapsingToolbar),
            toolbar, appBarHeaderView)
        toolbarHelper = toolbarController
        avatarView = findViewById(R.id.iv_collapsed_toolbar_avatar)
    }

    fun setToolbarTitle(title: String?) {
        toolbarController?.setTitle(title)
    }

    fun setHeaderTitle(title: String?) {
        appBarHeaderView?.primaryText?.text = title
    }

    /** What the screen's view model tells it (nothing in the tree sends any yet). */
    class InfoViewModel {
        private val subject = PublishSubject.create<Any>()
        fun getEvents(): Observable<Any> = subject
    }

    /** The collapsing app bar: its title, the header's secondary line, expansion and whether it collapses. */
    class ToolbarController(
        private val appBarLayout: AppBarLayout?,
        private val collapsingToolbar: CollapsingToolbarLayout?,
        private val toolbar: Toolbar?,
        private val header: AppBarHeaderView?,
    ) {
        private var title: String? = null
        private var titleVisible = false

        fun setTitle(title: String?) {
            this.title = title
            header?.primaryText?.text = title
            if (titleVisible) toolbar?.title = title
        }

        fun getTitle(): String? = title

        /** Back to the expanded header with its title hidden in the bar. */
        fun reset() {
            setExpanded(true)
            setTitleVisible(false)
        }

        fun setTitleVisible(visible: Boolean) {
            titleVisible = visible
            toolbar?.title = if (visible) title else ""
        }

        fun setSecondaryText(text: String?) {
            header?.secondaryText?.text = text
        }

        /** While editing, the header stays open (it does not collapse). */
        fun setEditing(editing: Boolean) {
            setCollapsible(!editing)
        }

        /** A tap on the header's name. */
        fun setOnEditClickListener(listener: android.view.View.OnClickListener) {
            header?.primaryText?.setOnClickListener(listener)
        }

        fun setExpanded(expanded: Boolean) {
            appBarLayout?.setExpanded(expanded)
        }

        fun setCollapsible(collapsible: Boolean) {
            val params = collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams ?: return
            params.scrollFlags = if (collapsible)
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED else 0
            collapsingToolbar.layoutParams = params
        }
    }

    companion object {
        /** The header's title view (the info screens make it clickable to edit the name). */
        @JvmStatic
        fun getTitleView(activity: BaseCollapsedToolbarInfoActivity): android.view.View? = activity.appBarHeaderView?.titleView
    }
}
