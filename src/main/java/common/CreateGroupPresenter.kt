package common

import android.content.Context
import com.sysabex.entities.channel.request.CheckChannelNameRequestModel
import com.sysabex.entities.channel.response.CheckChannelNameResponseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** Checks group (channel) names with the channel server (address: the channel_base_url setting). */
class CreateGroupPresenter(private val context: Context) {

    interface Service {
        @POST("channel/checkName")
        fun checkChannelName(@Body model: CheckChannelNameRequestModel): Observable<CheckChannelNameResponseModel>
    }

    val service: Service by lazy { o.serverApi(context, "channel_base_url", Service::class.java) }

    var view: CreateGroupView? = null
        private set

    fun attachView(view: CreateGroupView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    /** The new-channel screen that waits for this presenter's checks (between its create and destroy). */
    var handler: ChannelRequestHandler? = null
        private set

    fun subscribe(handler: ChannelRequestHandler) {
        this.handler = handler
    }

    fun unSubscribe() {
        handler = null
    }

    /** Asks whether [title] is free; [token] identifies the user to the server. */
    fun checkName(title: String, token: String?): Observable<CheckChannelNameResponseModel> {
        val model = CheckChannelNameRequestModel()
        model.header.token = token ?: ""
        model.title = title
        return Observable.defer { service.checkChannelName(model) }.doOnError { handler?.onUrlCheckFailed() }
    }

    /** The same check, as the channel screens call it. */
    fun checkChannelName(title: String, token: String?): Observable<CheckChannelNameResponseModel> = checkName(title, token)
}
