/*
 * Calls the channel server through Retrofit: Api declares the endpoints, api() builds a client
 * from the channel_base_url preference, and each public method wraps its call in RxJava defer.
 * Because of that, the preference is read and the client built when a subscriber subscribes, not
 * when the method is called. A missing base URL then reaches the subscriber as an error instead of
 * being thrown to the caller. Most calls take the Authorization token from the request's header;
 * join takes it from AppAuth, and the subscribed-channels and messages calls send no such header.
 */
package common

import android.content.Context
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.request.GetChannelMessagesRequest
import com.sysabex.entities.channel.request.GetSubscribedChannelsRequest
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import com.sysabex.entities.channel.response.SendMessageChannelResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The channel server (address: channel_base_url): joining a channel by its address. */
class ChannelService(private val context: Context) {
    /**
     * Endpoint paths are relative, so each one resolves against the base URL; Retrofit requires
     * that URL to end in a slash.
     */
    interface Api {
        /**
         * Retrofit URL-encodes address into the path, so a slash in it becomes %2F rather than a
         * new path segment.
         */
        @POST("channel/join/{address}")
        fun join(@Header("Authorization") token: String?, @Path("address") address: String): Single<Any>

        /**
         * Sent without an Authorization header; only the Gson-serialized body goes out.
         */
        @POST("channel/subscribed")
        fun getSubscribedChannels(@retrofit2.http.Body request: GetSubscribedChannelsRequest): Observable<List<BipChannelInfoResponseModel>>

        @POST("channel/subscribe")
        fun subscribeChannelByUrl(@Header("Authorization") token: String?,
            @retrofit2.http.Body request: com.sysabex.entities.channel.request.SubscriptionChannelRequestModel):
            Observable<com.sysabex.entities.channel.response.SubscriptionChannelResponseModel>

        @POST("channel/info")
        fun getChannelInfo(@Header("Authorization") token: String?,
            @retrofit2.http.Body request: com.sysabex.entities.channel.request.ChannelInfoRequestModel): Observable<BipChannelInfoResponseModel>

        /**
         * Completes on a successful response; any body in the answer is not read.
         */
        @POST("channel/message/recall")
        fun recall(@Header("Authorization") token: String?, @retrofit2.http.Body request: RecallRequest): io.reactivex.Completable

        @POST("channel/messages")
        fun getChannelMessages(@retrofit2.http.Body request: GetChannelMessagesRequest): Observable<List<SendMessageChannelResponse>>
    }

    /**
     * A new Retrofit client is built on every call and never cached, so a changed channel_base_url
     * takes effect on the next request.
     */
    private fun api(): Api {
        val url = com.sysabex.biputil.PreferenceHelper.getPreferences(context).getString("channel_base_url", null)
            ?: throw IllegalStateException("channel_base_url is not set")
        // Gson writes request bodies and reads replies; the RxJava2 adapter lets Api methods
        // return Single, Observable and Completable.
        return retrofit2.Retrofit.Builder().baseUrl(url)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .build().create(Api::class.java)
    }

    /** A recall of channel messages (ChannelAddressHelper.buildRecallPacket). */
    class RecallRequest(val header: com.sysabex.entities.channel.request.ChannelHeaderModel, val channelId: String, val messages: List<RecalledMessage>)

    /**
     * Gson sends these fields under their property names: pid, time and secret.
     */
    class RecalledMessage(val pid: String, val time: String, val secret: Boolean)

    /** Sends a recall to the channel server (the request's header carries the user's token). */
    fun send(request: RecallRequest): io.reactivex.Completable = io.reactivex.Completable.defer { api().recall(request.header.token, request) }

    /** The channels the user follows (the request carries the user's token). */
    fun getSubscribedChannels(request: GetSubscribedChannelsRequest): Observable<List<BipChannelInfoResponseModel>> =
        Observable.defer { api().getSubscribedChannels(request) }

    /** The channel server's search and unfollow requests. */
    val dataSource: Any by lazy { com.sysabex.data.net.ChannelDataSource(context) }

    /** Follows the channel at the request's url (the request's header carries the user's token). */
    fun subscribeChannelByUrl(request: com.sysabex.entities.channel.request.SubscriptionChannelRequestModel) =
        Observable.defer { api().subscribeChannelByUrl(request.header.token, request) }

    /** A channel's info by its id. */
    fun getChannelInfo(request: com.sysabex.entities.channel.request.ChannelInfoRequestModel): Observable<BipChannelInfoResponseModel> =
        Observable.defer { api().getChannelInfo(request.header.token, request) }

    /** The followed channels' messages up to the request's time. */
    fun getChannelMessages(request: GetChannelMessagesRequest): Observable<List<SendMessageChannelResponse>> =
        Observable.defer { api().getChannelMessages(request) }

    /**
     * Builds the same client as api(), inline; a null token from AppAuth makes Retrofit leave the
     * Authorization header out.
     */
    fun join(address: String, auth: AppAuth): Single<Any> = Single.defer {
        val url = com.sysabex.biputil.PreferenceHelper.getPreferences(context).getString("channel_base_url", null)
            ?: throw IllegalStateException("channel_base_url is not set")
        retrofit2.Retrofit.Builder().baseUrl(url)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .build().create(Api::class.java).join(auth.getAuthToken(), address)
    }
}
