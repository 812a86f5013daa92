package o

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sysabex.bip.feature_onboarding.R
import androidx.fragment.app.Fragment
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.net.ImosRestApi
import com.sysabex.entities.Imos.request.TxnRequestBean
import com.sysabex.entities.Imos.response.TosApprovalResponseBean
import com.sysabex.entities.Other.UrlExistResponse
import common.TermsOfUseInteractor
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Provider

// The terms-of-use step's pieces (TermsOfUseFragment, TermsOfUseViewModel).

/** Hands out the application, where the screens' graphs hang. */
object EntryPointHelper {
    @JvmStatic
    fun fromContext(context: Context): Any = context.applicationContext
}

/** A value made by its provider on first get() and then kept (the graph's lazy handle). */
object LazyProviders {
    @JvmStatic
    fun <T : Any> of(provider: Provider<T>): LazyPresenter<T> = LazyPresenter(provider)

    @JvmStatic
    fun <T : Any> lazyOf(provider: Provider<T>): ImosPresenter<T> = of(provider)
}

/** A provider's object made on first use, handed on both as the app's presenter provider and as a dagger lazy. */
class LazyPresenter<T : Any>(provider: Provider<T>) : ImosPresenter<T>, dagger.Lazy<T> {
    private val value by lazy { provider.get() }

    override fun get(): T = value
}

/** What the terms view model is made from. */
class TermsOfUseViewModelFactory(val delegate: Delegate) {
    class Delegate(val imosPresenterProvider: Provider<ImosService>, val interactorProvider: Provider<TermsOfUseInteractor>)
}

/** Holds a factory of the graph. */
class FactoryHolder(val instance: Any)

/** Switches of features that the server or the build can turn off. */
object FeatureToggles {
    /** The terms page is looked up before it is shown. */
    @JvmStatic
    fun isUrlCheckEnabled(): Boolean = true
}

/** Where the terms page comes from. */
object TermsUrlConfig {
    /** True: show the local (fallback) page without checking the remote one. */
    @JvmField
    var useLocalUrl: Boolean = false
}

/** The address of the terms page: the remote one, or the fallback when [fallback]; each the setting of its name, else the string. */
object TermsUrlBuilder {
    @JvmStatic
    fun getTermsUrl(context: Context, fallback: Boolean): String {
        val key = if (fallback) "terms_of_use_fallback_url" else "terms_of_use_page_url"
        return PreferenceHelper.getPreferences(context).getString(key, null)
            ?: context.getString(if (fallback) R.string.terms_of_use_fallback_url else R.string.terms_of_use_page_url)
    }
}

/** Keeps the terms page's links inside the screen's web view. */
class TermsOfUseWebViewClient(private val fragment: Fragment) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        common.Logger.i("TermsOfUseFragment", "loading $url")
    }
}

/** Stores whether the user still has to approve the terms. */
data class SetPendingApprovalRequest(val pending: Boolean)
