/*
 * Shows the virtual number purchase page in a WebView. onAttach takes the view model factory and
 * presenter from the app graph. onViewCreated then sets up the toolbar, the buttons and the
 * WebView, loads the page and registers the back handler. The fragment passes itself to its
 * WebView client, which can reach the public URLs and setProgressVisible.
 */
package com.sysabex.bip.feature_onboarding.virtualnumber

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.feature_onboarding.components.BaseOnboardingFragment
import com.sysabex.bip.feature_onboarding.databinding.FragmentBuyVirtualNumberBinding
import o.AppComponent
import common.ConnectionManagerProvider
import common.IBuyVirtualNumberPresenter
import common.WebSettingsHelper
import common.component
import common.setViewVisible
import com.sysabex.biputil.viewbinding.viewBindingFragment

class BuyVirtualNumberFragment : BaseOnboardingFragment() {

    private val viewModel: BuyVirtualNumberViewModel by viewModels { viewModelFactory }
    lateinit var presenter: IBuyVirtualNumberPresenter
    lateinit var webView: WebView
    private val binding by viewBindingFragment(FragmentBuyVirtualNumberBinding::bind)

    /**
     * Any locale outside this list falls back to "en" in baseUrl.
     */
    private val supportedLanguages = arrayListOf("en", "uk", "ru")

    /**
     * Built lazily on first use, after the fragment is attached, because getString needs a
     * context. For example, a tes_locale of "uk" gives <webBaseUrl>uk/vn, and "de" gives
     * <webBaseUrl>en/vn.
     */
    private val baseUrl by lazy {
        "${ConnectionManagerProvider.connectionManager.webBaseUrl()}${getString(R.string.tes_locale).takeIf { supportedLanguages.contains(it) } ?: "en"}/vn"
    }
    val successUrl by lazy {
        "$baseUrl/success?"
    }
    val returnUrl by lazy {
        "$baseUrl/return"
    }
    private val buyVirtualNumberUrl by lazy {
        "$baseUrl?webview=jganjbtknwyfzqzrgjwxjwanhj"
    }

    /**
     * Both fields must be set before the lazy viewModel is first read, because viewModels uses
     * viewModelFactory to create it.
     */
    override fun onAttach(context: Context) {
        // injection
        val appComponent = (context.component as AppComponent).graph
        this.viewModelFactory = appComponent.viewModelFactory()
        this.presenter = appComponent.buyVirtualNumberPresenterProvider.get()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_buy_virtual_number, container, false)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            title = getString(R.string.buy_virtual_number)
            // Going through the dispatcher sends the toolbar arrow to the same callback as the
            // system back button.
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        binding.tryAgain.setOnClickListener {
            loadBuyVirtualNumberUrl()
        }

        binding.settingsButton.setOnClickListener {
            goSettings()
        }

        webView = binding.progressedWebView.webView
        CookieManager.getInstance().setAcceptCookie(true)
        webView.settings.apply {
            javaScriptEnabled = true
            setSupportMultipleWindows(false)
            setNeedInitialFocus(false)

            setSupportZoom(false)
            allowFileAccess = true

            // The cache and mixed-content modes are set after the helper call, so these values
            // take precedence over anything it sets.
            WebSettingsHelper.configure(this, false)
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW // don't (https + http) combinations

        }

        webView.webViewClient = BuyVirtualNumberWebViewClient(this)

        loadBuyVirtualNumberUrl()
        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back walks the
        // WebView history first and pops this fragment only when no history is left.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }
            })
    }

    /**
     * Hides the no-connection layout before each load, so pressing Try again clears the error
     * view.
     */
    private fun loadBuyVirtualNumberUrl() {
        setProgressVisible(false)

        Log.d("BuyVirtualNumberFrag","url: $buyVirtualNumberUrl")
        webView.loadUrl(buyVirtualNumberUrl)
    }

    /**
     * Shows or hides noInternetConnectionLayout, but only while the fragment is at least STARTED.
     */
    fun setProgressVisible(visible: Boolean) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            setViewVisible(visible, binding.noInternetConnectionLayout)
        }
    }
}
