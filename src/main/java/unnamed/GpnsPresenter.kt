/*
 * Sends a targeted notification's analytics request to the server and reports progress, success
 * and failure to a callback. The callback must be registered with a(callback) before a(request) is
 * called, or the request is dropped. The Retrofit service is built anew on each send.
 */
package unnamed

import android.content.Context
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.net.GpnsService
import com.sysabex.entities.Imos.request.TargetedPNAnalyticsRequestBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends a targeted notification's status (seen / clicked) to the notification server's feedback
 * (`rest/gpnfeedback`, address: the setting `gpns_base_url`) with the user's token, and tells the screen registered
 * with [a] how it went.
 */
class GpnsPresenter(private val context: Context) {
    private var callback: TargetedPnCallback? = null

    fun a(callback: TargetedPnCallback) {
        this.callback = callback
    }

    fun a(request: TargetedPNAnalyticsRequestBean) {
        // Without a registered callback, nothing is sent and nothing is reported.
        val target = callback ?: return
        val baseUrl = PreferenceHelper.getPreferences(context).getString(PREF_BASE_URL, null)
        // A missing base address is reported as an error right away, with no progress shown.
        if (baseUrl == null) {
            target.onFeedBackError(IllegalStateException("$PREF_BASE_URL is not set"))
            return
        }
        target.showProgress()
        // Retrofit requires the base address to end with "/", and throws otherwise.
        Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(GpnsService::class.java)
            .gpnFeedBack(AppAuth(context).getAuthToken(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { target.hideProgress() }
            .subscribe({ target.onFeedBackArrived(request.gpnID) }, { target.onFeedBackError(it) })
    }

    companion object {
        const val PREF_BASE_URL = "gpns_base_url"
    }
}
