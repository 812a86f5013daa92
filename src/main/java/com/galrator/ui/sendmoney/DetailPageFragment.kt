/*
 * Shows a web page inside the DetailFragment host and forwards page lifecycle signals to the host
 * as navigation. initialize takes the host from DetailFragment.mDetailFrafment and loads the URL
 * for pageType, passing itself as the listener. Each callback asks the host to navigate to a fixed
 * page when its flag is true and does nothing when it is false.
 */
package com.galrator.ui.sendmoney

import com.galrator.base.BaseWebFragment

import shared.PageLifecycleListener
import shared.UrlRefStore

/**
 * DetailPageFragment sınıfı, BaseWebFragment'ten türetilir ve detay sayfasını gösterir.
 */
class DetailPageFragment : BaseWebFragment(), PageLifecycleListener {
    /**
     * Read from the companion in initialize, which throws if the host's onViewCreated has not yet
     * set it. Every callback depends on it.
     */
    lateinit var mFragment: DetailFragment

    /**
     * Any value other than "anasayfa" or "detay", including the default empty string or null,
     * loads nothing.
     */
    var pageType: String? = ""

    override fun initialize() {
        mFragment = DetailFragment.mDetailFrafment

        when (pageType) {
            "anasayfa" -> {
                val anasayfeUrl = UrlRefStore.getAnasayfaUrl()
                loadUrl(anasayfeUrl, this)
            }

            "detay" -> {
                // The host must write currentUrl before adding this page, as navigateTo and
                // startSendMoney do.
                val link = BaseWebFragment.currentUrl
                loadUrl(link, this)
            }
        }
    }

    /**
     * The destinations are fixed per callback, for example a paused page goes to CONTACT with
     * "KAYDET" and a visible page goes to SPLASH.
     */
    override fun onPageStarted(visibility: Boolean) {

        if (visibility) {
            mFragment.navigateTo("QR_SCAN", "qrOde")
        }
    }

    override fun onPagePaused(visibility: Boolean) {

        if (visibility) {
            mFragment.navigateTo("CONTACT", "KAYDET")
        }
    }

    override fun onPageResumed(visibility: Boolean) {

        if (visibility) {
            mFragment.navigateTo("DETAIL", "detay")
        }
    }

    override fun onPageHidden(visibility: Boolean) {

        if (visibility) {
            mFragment.navigateTo("DETAIL", "anasayfa")
        }
    }

    override fun onPageStopped(visibility: Boolean) {

        if (visibility) {
            mFragment.navigateTo("DETAIL", "detay")
        }
    }

    override fun onPageVisible(visibility: Boolean) {

        if (visibility) {
            mFragment.navigateTo("SPLASH", "")
        }
    }

    override fun onPageDestroyed(visibility: Boolean) {

        if (visibility) {
            mFragment.navigateTo("CONTACT", "")
        }
    }
}
