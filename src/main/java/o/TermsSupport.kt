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
    fun <T : Any> of(provider: Provider<T>): ImosPresenter {
        val value by lazy { provider.get() }
        return ImosPresenter { value }
    }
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

/** The address of the terms page: the remote one, or the fallback when [fallback]. Both are settings. */
object TermsUrlBuilder {
    @JvmStatic
    fun getTermsUrl(context: Context, fallback: Boolean): String =
        context.getString(if (fallback) R.string.terms_of_use_fallback_url else R.string.terms_of_use_page_url)
}

/** Work on the io threads, results on the main thread, for any kind of stream. */
class IoToMainTransformer<T : Any> : ObservableTransformer<T, T>, io.reactivex.SingleTransformer<T, T>, io.reactivex.MaybeTransformer<T, T> {
    override fun apply(upstream: Observable<T>): Observable<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun apply(upstream: io.reactivex.Single<T>): io.reactivex.Single<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun apply(upstream: io.reactivex.Maybe<T>): io.reactivex.Maybe<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

/**
 * The account server's calls the screens make (IMOS): the terms approval goes through [ImosRestApi] (its base
 * address is the imos_base_url setting); a page is checked by asking for its head.
 */
class ImosService(private val context: Context) {
    private val api by lazy {
        ImosRestApi(context, { PreferenceHelper.getPreferences(context).getString(TOKEN_PREF, null) },
            {
                object : com.sysabex.bip.core.analytics.api.AnalyticsTracker {
                    override fun track(event: com.sysabex.bip.core.analytics.api.event.AnalyticsEvent) {
                        common.Logger.i("ImosService", "analytics $event")
                    }
                }
            })
    }

    /** The account server's client as the main screen's TOS check uses it (same base address setting). */
    @JvmField
    val requestHolder = RequestHolder(com.sysabex.data.net.ImosRestClient(
        { PreferenceHelper.getPreferences(context).getString(TOKEN_PREF, null) }, SettingsAddressedApi(context)))

    /** The path-addressed calls on the imos_base_url setting's server (read when the first call is made). */
    class SettingsAddressedApi(private val context: Context) : com.sysabex.data.net.ImosRestClient.Api {
        private val api by lazy {
            val baseUrl = PreferenceHelper.getPreferences(context).getString(ImosRestApi.PREF_BASE_URL, null)
                ?: throw IllegalStateException("${ImosRestApi.PREF_BASE_URL} is not set")
            retrofit2.Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build().create(com.sysabex.data.net.ImosRestClient.Api::class.java)
        }

        override fun isTosRequired(path: String, token: String?, request: TxnRequestBean) = api.isTosRequired(path, token, request)
    }

    class RequestHolder(@JvmField val restClient: com.sysabex.data.net.ImosRestClient)

    /** The account calls under the name the profile step reaches them by: repository.api is an [AuthCodeApi]. */
    @JvmField
    val repository = Repository(object : AuthCodeApi {
        override fun getTosApproval(): cek<TosApprovalResponseBean> = cek.ı(
            api.service.sendTOSApproval(PreferenceHelper.getPreferences(context).getString(TOKEN_PREF, null), TxnRequestBean()))
    })

    class Repository(@JvmField val api: Any)

    fun checkUrlExist(url: String): Observable<UrlExistResponse> = Observable.fromCallable {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            UrlExistResponse(connection.responseCode in 200..399)
        } finally {
            connection.disconnect()
        }
    }

    fun sendTOSApproval(onSuccess: (TosApprovalResponseBean?) -> Unit, onFailure: (Throwable) -> Unit): Disposable =
        api.service.sendTOSApproval(PreferenceHelper.getPreferences(context).getString(TOKEN_PREF, null), TxnRequestBean())
            .compose(SchedulersProvider.observableTransformer())
            .subscribe({ onSuccess(it) }, { onFailure(it) })

    companion object {
        /** The user's IMOS token (Authorization header), kept by the registration. */
        const val TOKEN_PREF = "imos_token"
    }
}

/** Stores whether the user still has to approve the terms. */
data class SetPendingApprovalRequest(val pending: Boolean)
