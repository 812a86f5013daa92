package com.sysabex.bip.feature_onboarding.virtualnumber

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import common.LocalPhoneData

/** The device's network settings, from the page's no-connection view. */
fun BuyVirtualNumberFragment.goSettings() = startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))

/**
 * The virtual-number page: its success address hands the bought number (query `msisdn`, `code`) to the presenter, its
 * return address closes the page, and a page that does not load shows the no-connection view.
 */
class BuyVirtualNumberWebViewClient(private val fragment: BuyVirtualNumberFragment) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = when {
        url.startsWith(fragment.successUrl) -> {
            val uri = Uri.parse(url)
            uri.getQueryParameter("msisdn")?.let {
                fragment.presenter.onNumberBought(fragment.requireContext(), LocalPhoneData(it, uri.getQueryParameter("code")))
            }
            true
        }
        url.startsWith(fragment.returnUrl) -> {
            fragment.parentFragmentManager.popBackStack()
            true
        }
        else -> false
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) fragment.setProgressVisible(true)
    }
}
