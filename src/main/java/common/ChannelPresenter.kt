package common

import com.sysabex.entities.channel.request.ChannelInfoRequestModel
import com.sysabex.entities.channel.request.CheckChannelUrlRequestModel
import com.sysabex.entities.channel.response.CheckChannelUrlResponseModel
import com.sysabex.entities.channel.request.SubscriptionChannelRequestModel
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import com.sysabex.entities.channel.response.SubscriptionChannelResponseModel
import io.reactivex.Observable
import o.ChannelRepository

/** The channel requests of a screen, on the graph's channel repository. */
class ChannelPresenter(private val repository: ChannelRepository) {
    /** The repository the followed channels and the channel messages are asked from. */
    @JvmField
    val subscriptionRepository: ChannelRepository = repository

    @JvmField
    val messageRepository: ChannelRepository = repository

    /** The repository a channel message is sent through. */
    @JvmField
    val channelRepository: ChannelRepository = repository

    /** The channel server's affiliate requests. */
    val dataSource: Any by lazy { com.sysabex.data.net.ChannelDataSource(com.sysabex.bip.AppContextHolder.context) }

    /** The requests on one channel (update, removal, unfollow, report). */
    val channelApiClient: com.sysabex.data.net.ChannelApiClient by lazy {
        com.sysabex.data.net.ChannelApiClient(com.sysabex.bip.AppContextHolder.context)
    }

    /** The followed channels' messages up to the request's time, from the channel server. */
    fun getChannelMessages(request: com.sysabex.entities.channel.request.GetChannelMessagesRequest):
        RxStream<List<com.sysabex.entities.channel.response.SendMessageChannelResponse>> =
        RxStream.from(repository.service.getChannelMessages(request).toFlowable(io.reactivex.BackpressureStrategy.BUFFER))

    fun subscribe(request: SubscriptionChannelRequestModel): Observable<SubscriptionChannelResponseModel> =
        repository.subscribe(request)

    fun getChannelInfo(request: ChannelInfoRequestModel): Observable<BipChannelInfoResponseModel> =
        repository.getChannelInfo(request)

    fun createChannel(request: com.sysabex.entities.channel.request.CreateChannelRequestModel):
        Observable<com.sysabex.entities.channel.response.CreateChannelResponseModel> = repository.createChannel(request)

    fun onCheckChannelUrlRequest(request: CheckChannelUrlRequestModel): Observable<CheckChannelUrlResponseModel> =
        repository.checkChannelUrl(request)

    companion object {
        /** One of the code's hidden strings: it stays hidden (its table is not in the build), so this refuses. */
        @JvmStatic
        fun decodeString(key: Char, length: Int, offset: Int): String =
            throw IllegalStateException("hidden string: its table is not in the build")
    }
}
