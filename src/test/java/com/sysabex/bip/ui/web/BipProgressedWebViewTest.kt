/*
 * Puts the progress web view into a plain activity and registers a callback that records titles.
 * It then drives the view's WebChromeClient by hand through the Robolectric shadow, to check the
 * progress bar's states and that titles are forwarded.
 */
package com.sysabex.bip.ui.web

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ProgressBar
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BipProgressedWebViewTest {
    @Test
    fun loadingAPageShowsProgressThenHidesItAndHandsTheTitleToTheScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BipProgressedWebView(activity)
        activity.setContentView(view)
        val titles = mutableListOf<String>()
        // Only onTitleChanged records anything. The other callback methods do nothing or return
        // false.
        view.setWebChromeClientCallback(object : BipProgressedWebView.WebViewCallback {
            override fun onProgressChanged2(view: WebView) {}
            override fun onTitleChanged(title: String) { titles += title }
            override fun onFileChooserRequested(uri: ValueCallback<Array<Uri>>) = false
            override fun onPermissionRequested(request: PermissionRequest) {}
        })
        val bar = view.findViewById<ProgressBar>(R.id.progressForWebView)
        // Before any load, the bar is visible and indeterminate.
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(bar.isIndeterminate)

        view.webView.loadUrl("https://example.test/page")
        assertEquals("https://example.test/page", shadowOf(view.webView).lastLoadedUrl)
        val chrome = shadowOf(view.webView).webChromeClient
        // A progress report of 40 switches the bar to determinate and keeps it visible.
        chrome.onProgressChanged(view.webView, 40)
        assertFalse(bar.isIndeterminate)
        assertEquals(View.VISIBLE, bar.visibility)

        chrome.onReceivedTitle(view.webView, "Help")
        chrome.onProgressChanged(view.webView, 100)
        // The looper is advanced by one second of virtual time, so a hide posted with a delay
        // after progress 100 has run before the bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, bar.visibility)
        // Exactly one title reached the callback.
        assertEquals(listOf("Help"), titles)
    }
}
