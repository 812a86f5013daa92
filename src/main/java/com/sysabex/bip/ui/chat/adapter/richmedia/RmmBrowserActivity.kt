package com.sysabex.bip.ui.chat.adapter.richmedia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** The in-app browser for rich-media links: the page of [EXTRA_URL], under the title of [EXTRA_TITLE] when one is given. */
class RmmBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "rmm_url"
        const val EXTRA_TITLE = "rmm_title"

        @JvmStatic
        fun start(activity: Activity, url: String, title: String?) {
            activity.startActivity(Intent(activity, RmmBrowserActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title))
        }

        /** As start; the services ad page opens a link of its own site so. */
        @JvmStatic
        fun open(activity: Activity?, url: String, title: String?) {
            if (activity != null) start(activity, url, title)
        }
    }
}
