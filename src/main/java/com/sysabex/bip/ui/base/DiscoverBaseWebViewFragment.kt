package com.sysabex.bip.ui.base

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment
import com.sysabex.bip.ui.saac.discover.item.JsCommands
import com.sysabex.bip.ui.saac.newdiscover.model.CommandModel
import com.sysabex.bip.ui.settings.BrowserActivity
import com.sysabex.bip.ui.settings.BrowserLauncher

/**
 * A main-screen tab that shows a web page under a header: the header is dressed from the hooks, the page runs
 * in the WebView, and the app answers the page's requests with scripts.
 */
abstract class DiscoverBaseWebViewFragment : BipNavigationChildFragment() {

    /** The activity the tab is attached to (null while detached). */
    @JvmField
    var hostActivity: FragmentActivity? = null

    private var webView: WebView? = null

    abstract fun getToolbarBackgroundAttr(): Int
    abstract fun getSubtitle(): String
    abstract override fun getTitleRes(): Int
    abstract fun getHeaderBackgroundAttr(): Int
    abstract fun getHeaderDividerColor(): Int
    abstract fun getHeaderLogoAttr(): Int
    abstract override fun getHeaderText(): String?
    abstract fun isItemLocked(i: Int): Boolean
    abstract fun onActionButtonClicked(btn: View)
    abstract fun getNestedFragment(): Fragment?
    abstract fun getHeaderMenuItems(): List<Any>
    abstract fun hideButtons(buttons: java.util.ArrayList<*>)
    abstract fun onAttachContext(context: Context)
    abstract fun onViewAttached(view: View)
    abstract fun onPageUrlChanged(url: String?)
    abstract fun onUrlChanged(url: String?)
    abstract fun onPageStopped()
    abstract fun onPageHidden()
    abstract fun onPageShown()
    abstract fun handleBackPressed(): Boolean
    abstract fun setOrientationLocked(isLocked: Boolean)

    fun getWebView(): WebView? = webView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity
        onAttachContext(context)
    }

    override fun onDetach() {
        hostActivity = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_discover_web_view, container, false)
        webView = view.findViewById(R.id.discover_web_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val value = TypedValue()
        if (requireContext().theme.resolveAttribute(getHeaderBackgroundAttr(), value, true)) {
            view.findViewById<View>(R.id.discover_header).setBackgroundColor(value.data)
        }
        view.findViewById<TextView>(R.id.header_title).text = getHeaderText() ?: getString(getTitleRes())
        view.findViewById<TextView>(R.id.header_subtitle).apply {
            text = getSubtitle()
            visibility = if (getSubtitle().isEmpty()) View.GONE else View.VISIBLE
        }
        onViewAttached(view)
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onPageHidden() else onPageShown()
    }

    override fun onStop() {
        onPageStopped()
        super.onStop()
    }

    override fun updateFabs(fabs: java.util.ArrayList<*>) = hideButtons(fabs)

    override fun getMenuItemIds(): List<Int> = getHeaderMenuItems().filterIsInstance<Int>()

    override fun getCurrentFragment(): Fragment? = getNestedFragment()

    override fun handleBackPress(): Boolean = handleBackPressed()

    /** Runs a script ("javascript:...") in the page. */
    fun sendToJs(script: String) {
        webView?.loadUrl(script)
    }

    /** Answers the page's request jsonId with the value. */
    fun sendJsonIdToJs(jsonId: String, value: String?) {
        sendToJs(JsCommands.buildCallback(jsonId, true, value))
    }

    /** A page request came without the id it is answered under; it is only logged. */
    fun onJsonIdMissing() {
        AppLogger.warn(TAG, "jsonId is missing")
    }

    /**
     * Opens the URL in the in-app browser; a null URL throws NullPointerException. The caller passes false as
     * the second argument, and nothing shows what true would change.
     */
    fun safeOpenInApp(url: String?, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
        BrowserLauncher.launchActivity(requireActivity(), null as BrowserActivity.Type?, url!!)
    }

    // What the page's follow, like and share requests are carried out with is not known here: they are logged.
    fun handleFollowCommand(id: String?, isAnonymous: Boolean, command: CommandModel) {
        AppLogger.debug(TAG, "follow command $command for $id")
    }

    fun handleLikeCommand(jsonId: String?, isAnonymous: Boolean, action: String?, likedCount: Int, fromSheet: Boolean) {
        AppLogger.debug(TAG, "like command $action for $jsonId")
    }

    fun openShareActionSheet(jsonId: String?, postInfo: String?) {
        AppLogger.debug(TAG, "share action sheet for $jsonId")
    }

    companion object {
        private const val TAG = "DiscoverBaseWebViewFragment"
    }
}
