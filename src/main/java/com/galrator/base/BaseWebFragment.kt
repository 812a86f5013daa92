package com.galrator.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.sysabex.biputil.PreferenceHelper
import common.PageListener

/**
 * Base of the wallet's web pages: a web view (BaseWebView) that loads the wallet's site. The site raises its page
 * events (PageListener) through the bridge "GalratorBridge"; they go to the listener of the last loadUrl, or to the
 * page itself when it is a PageListener. Once the view exists, initialize() runs (the page loads what it shows).
 * The site's address is the galrator_web_url setting; the host builds page addresses on [currentUrl].
 */
abstract class BaseWebFragment : Fragment() {

    private var listener: PageListener? = null

    abstract fun initialize()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = BaseWebView(requireContext(), null)
        view.addJavascriptInterface(Bridge(), "GalratorBridge")
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = this as? PageListener
        initialize()
    }

    /** Loads [url]; the site's page events go to [listener]. */
    fun loadUrl(url: String, listener: PageListener) {
        this.listener = listener
        (view as BaseWebView).openPage(url) { }
    }

    /** The site's page events, raised from its scripts (any thread), handed to the listener on the main thread. */
    inner class Bridge {
        private val main = Handler(Looper.getMainLooper())

        private fun post(event: PageListener.(Boolean) -> Unit, value: Boolean) {
            main.post { listener?.event(value) }
        }

        @JavascriptInterface fun onPageStarted(value: Boolean) = post(PageListener::onPageStarted, value)
        @JavascriptInterface fun onPageVisible(value: Boolean) = post(PageListener::onPageVisible, value)
        @JavascriptInterface fun onPagePaused(value: Boolean) = post(PageListener::onPagePaused, value)
        @JavascriptInterface fun onPageResumed(value: Boolean) = post(PageListener::onPageResumed, value)
        @JavascriptInterface fun onPageHidden(value: Boolean) = post(PageListener::onPageHidden, value)
        @JavascriptInterface fun onPageStopped(value: Boolean) = post(PageListener::onPageStopped, value)
        @JavascriptInterface fun onPageDestroyed(value: Boolean) = post(PageListener::onPageDestroyed, value)
    }

    companion object {
        /** The address the next "detay" page loads. */
        @JvmField
        var currentUrl = ""

        /** The wallet site's address (the galrator_web_url setting). */
        @JvmStatic
        val baseUrl: String get() = PreferenceHelper.getString("galrator_web_url", "")

        /** The app's merchant id at the wallet (the galrator_merchant_id setting). */
        @JvmStatic
        val merchantId: String get() = PreferenceHelper.getString("galrator_merchant_id", "")

        /** The last web page's view. */
        @JvmField
        var webView: BaseWebView? = null
    }
}
