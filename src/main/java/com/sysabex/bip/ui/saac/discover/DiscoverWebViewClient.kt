package com.sysabex.bip.ui.saac.discover

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Hands the discover page's navigation to its fragment: links the page follows, and the page's URL as it loads. */
class DiscoverWebViewClient(private val fragment: DiscoverFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        fragment.handleUrlLoading(request?.url?.toString(), view)

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.onUrlChanged(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.onPageUrlChanged(url)
    }
}
