package shared

import android.content.Context
import com.sysabex.bip.imos.request.PushConfigRequestBean
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ImosRestApi
import com.sysabex.entities.Imos.response.PushConfigResponseBean
import io.reactivex.Observable

/** The account server's (IMOS, `imos_base_url` setting) push configuration call, sent with the user's token. */
class LoginPresenter(private val context: Context) {
    private val api by lazy {
        ImosRestApi(context, { AppAuth(context).getAuthToken() }, {
            object : com.sysabex.bip.core.analytics.api.AnalyticsTracker {
                override fun track(event: com.sysabex.bip.core.analytics.api.event.AnalyticsEvent) {
                    common.Logger.i("LoginPresenter", "analytics $event")
                }
            }
        })
    }

    /** Sends the push token and device details; the answer is the account's push configuration. */
    fun pushConfig(request: PushConfigRequestBean): Observable<PushConfigResponseBean> = api.pushConfig(request)
}
