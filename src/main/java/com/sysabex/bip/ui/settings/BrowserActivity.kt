package com.sysabex.bip.ui.settings

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** The in-app browser: shows the page of the URL it is started with. */
class BrowserActivity : AppCompatActivity() {

    /** Which screen opened the browser. */
    enum class Type {
        TRADING_VIEW,
        SOCIAL_PROFILE,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra(BrowserLauncher.EXTRA_URL)?.let { webView.loadUrl(it) }
    }
}
