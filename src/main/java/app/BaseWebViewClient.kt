package app

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galrator.base.BaseWebView

/**
 * The wallet web view's client: its progress dialog closes once a page has loaded, and each page the view moves
 * on to (after the first) is handed to [returnUrl], or opened in the browser when the view asks for that.
 */
class BaseWebViewClient(private val view: BaseWebView, private val returnUrl: (String) -> Unit) : WebViewClient() {
    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        if (url != view.webViewUrl) returnUrl(url)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        view.progress.dismiss()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        if (!view.openUrlInBrowser) return false
        webView.context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        return true
    }
}
