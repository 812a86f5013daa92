/*
 * Shows a progress dialog and loads a web page into this view. openPage creates a new
 * ProgressModel and ProgressLoadingDialog, shows the dialog unless it is already showing, records
 * the url in webViewUrl, installs a BaseWebViewClient built from this view and the caller's
 * returnUrl callback, then calls loadUrl and applies the remaining WebSettings.
 */
package com.galrator.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.galrator.helper.ProgressLoadingDialog
import app.BaseWebViewClient
import app.ProgressModel

class BaseWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {
    /**
     * Assigned only by openPage; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progress: ProgressLoadingDialog
    lateinit var progressModel: ProgressModel
    var webViewUrl = ""
    var openUrlInBrowser = false

    @SuppressLint("SetJavaScriptEnabled")
    fun openPage(url: String, returnUrl: (String) -> Unit) {

        progressModel = ProgressModel(context, true)
        progress = ProgressLoadingDialog(progressModel) {}
        progress.showIfNotShowing()
        webViewUrl = url
        settings.javaScriptEnabled = true
        webViewClient = BaseWebViewClient(this, returnUrl)
        loadUrl(url)
        settings.javaScriptEnabled = true
        settings.useWideViewPort = false
        settings.domStorageEnabled = true
        isHorizontalScrollBarEnabled = true
        settings.allowUniversalAccessFromFileURLs = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }
}
