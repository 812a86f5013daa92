package com.sysabex.bip.ui.toolbar

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sysabex.bip.R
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
    @JvmField var appContext: Context? = null
    @JvmField var userRepository: Lazy<*>? = null
    @JvmField var contactRepository: Lazy<*>? = null
    @JvmField var conversationRepository: Lazy<*>? = null
    @JvmField var groupRepository: Lazy<*>? = null
    @JvmField var settingsRepository: Lazy<*>? = null
    @JvmField var messageRepository: Lazy<*>? = null
    @JvmField var chatDataStore: ChatDataStore? = null
    @JvmField var callRepository: Lazy<*>? = null
    @JvmField var configProvider: AppConfigImpl? = null
    @JvmField var avatarRepository: Lazy<*>? = null
    @JvmField var mediaRepository: Lazy<*>? = null
    @JvmField var stickerRepository: Lazy<*>? = null
    @JvmField var storyRepository: Lazy<*>? = null
    @JvmField var analytics: AnalyticsManager? = null
    @JvmField var notificationHelper: Lazy<*>? = null
    @JvmField var permissionHelper: Lazy<*>? = null
    @JvmField var themeRepository: Lazy<*>? = null
    @JvmField var networkMonitor: Lazy<*>? = null
    @JvmField var downloadManager: Lazy<*>? = null
    @JvmField var jidResolver: Lazy<*>? = null

    @JvmField var appBarHeaderView: AppBarHeaderView? = null
    @JvmField var toolbarController: ToolbarController? = null

    private val infoViewModel = InfoViewModel()

    abstract fun getLayoutResId(): Int

    abstract fun getContainerViewId(): Int

    abstract fun createSharedMediaPresenter(recyclerView: BipRecyclerView, jid: String, applyClickListener: ApplyClickListener): Any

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
            if (titleVisible) toolbar?.title = title
        }

        fun setTitleVisible(visible: Boolean) {
            titleVisible = visible
            toolbar?.title = if (visible) title else ""
        }

        fun setSecondaryText(text: String?) {
            header?.secondaryText?.text = text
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
}
