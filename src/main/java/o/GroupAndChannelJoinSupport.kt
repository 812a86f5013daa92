package o

import android.content.Context
import com.sysabex.bip.R
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.request.ChannelInfoRequestModel
import com.sysabex.entities.channel.request.CheckChannelUrlRequestModel
import com.sysabex.entities.channel.response.CheckChannelUrlResponseModel
import com.sysabex.entities.channel.request.SubscriptionChannelRequestModel
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import com.sysabex.entities.channel.response.SubscriptionChannelResponseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import unnamed.DomainConfig

/** The group-link client (GroupService) under the name the join receiver takes it by. */
typealias WebipPresenter = GroupService

/** A screen that shows a progress indicator while a request runs (BaseFragmentActivity is one). */
typealias IBipProgress = common.ProgressHost

/** Posted on the RxBus when a user asks to join a group by link. */
class JoinRequestEvent

/** Posted on the RxBus when a join by link succeeded. */
class JoinSuccessfulEvent

/** Shows the host's progress indicator while an observable runs. */
object ProgressHelper {
    @JvmStatic
    fun <T : Any> withProgress(host: IBipProgress, upstream: Observable<T>): Observable<T> =
        upstream.compose(common.ProgressTransformer<T>(host))
}

/** The JID suffixes of the account's servers. */
object ServerConfig {
    @JvmStatic
    fun getGroupDomain(): String = DomainConfig.getInstance().groupDomain
}

/** The message shown for a web-ip error code: the tree names no code's own text, so each gets the generic error. */
object WebipErrorHelper {
    @JvmStatic
    fun getErrorMessageRes(errorCode: Int): Int = R.string.errorGeneric
}

/** The channel server (address: channel_base_url): subscribing to a channel by its url, and a channel's info. */
class ChannelRepository(private val context: Context, private val auth: AppAuth) {
    /** The channel server's lists: followed channels and their messages. */
    @JvmField
    val service = common.ChannelService(context)

    /** The channel server's search and unfollow requests. */
    @JvmField
    val remoteDataSource: Any = com.sysabex.data.net.ChannelDataSource(context)

    interface Api {
        @POST("channel/subscribe")
        fun subscribe(@Header("Authorization") token: String?, @Body request: SubscriptionChannelRequestModel):
            Observable<SubscriptionChannelResponseModel>

        @POST("channel/info")
        fun getChannelInfo(@Header("Authorization") token: String?, @Body request: ChannelInfoRequestModel):
            Observable<BipChannelInfoResponseModel>

        @POST("channel/create")
        fun createChannel(@Header("Authorization") token: String?, @Body request: com.sysabex.entities.channel.request.CreateChannelRequestModel):
            Observable<com.sysabex.entities.channel.response.CreateChannelResponseModel>

        @POST("channel/checkurl")
        fun checkChannelUrl(@Header("Authorization") token: String?, @Body request: CheckChannelUrlRequestModel):
            Observable<CheckChannelUrlResponseModel>

        @POST("channel/message/send")
        fun sendMessage(@Header("Authorization") token: String?,
            @Body request: com.sysabex.entities.channel.request.SendMessageChannelRequest):
            Observable<com.sysabex.entities.channel.response.ChannelMessage>
    }

    private fun api() = serverApi(context, "channel_base_url", Api::class.java)

    fun subscribe(request: SubscriptionChannelRequestModel): Observable<SubscriptionChannelResponseModel> =
        Observable.defer { api().subscribe(auth.getAuthToken(), request) }

    fun getChannelInfo(request: ChannelInfoRequestModel): Observable<BipChannelInfoResponseModel> =
        Observable.defer { api().getChannelInfo(auth.getAuthToken(), request) }

    fun checkChannelUrl(request: CheckChannelUrlRequestModel): Observable<CheckChannelUrlResponseModel> =
        Observable.defer { api().checkChannelUrl(auth.getAuthToken(), request) }

    /** Posts a message to its channel; the server answers with the message as stored (id, date, view count). */
    fun sendMessage(request: com.sysabex.entities.channel.request.SendMessageChannelRequest):
        Observable<com.sysabex.entities.channel.response.ChannelMessage> =
        Observable.defer { api().sendMessage(auth.getAuthToken(), request) }

    fun createChannel(request: com.sysabex.entities.channel.request.CreateChannelRequestModel):
        Observable<com.sysabex.entities.channel.response.CreateChannelResponseModel> =
        Observable.defer { api().createChannel(auth.getAuthToken(), request) }

    /** The older per-chat notification settings' rows, kept on the phone (ChannelSettingsStore). */
    companion object {
        @JvmStatic
        fun load(context: Context, targetId: String?, type: Int): NotificationSettings =
            ChannelSettingsStore.load(context, targetId, type)

        @JvmStatic
        fun getSettings(context: Context, targetId: String?, channelKey: Int): ChannelSettings =
            ChannelSettingsStore.getSettings(context, targetId, channelKey)

        @JvmStatic
        fun save(context: Context, settings: NotificationSettings) = ChannelSettingsStore.save(context, settings)

        @JvmStatic
        fun update(context: Context, channelId: String, values: android.content.ContentValues): Int =
            ChannelSettingsStore.update(context, channelId, values)

        @JvmStatic
        fun removeSettings(context: Context, channelId: String): Int = ChannelSettingsStore.removeSettings(context, channelId)
    }
}
