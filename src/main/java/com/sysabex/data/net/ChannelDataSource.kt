package com.sysabex.data.net

import android.content.Context
import com.sysabex.entities.channel.request.AddChannelAffiliatesRequestModel
import com.sysabex.entities.channel.response.GetChannelAffiliatesResponseModel
import com.sysabex.entities.channel.response.SearchSubscriberResponseModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The channel server's affiliate and reaction requests (address: channel_base_url); the paths carry the channel id. */
class ChannelDataSource(private val context: Context) {
    /**
     * The form the channel info screen makes it in: the client, the user and the address setting it hands in are the
     * ones every channel request uses (channel_base_url, the token in each request), so only the context is kept.
     */
    constructor(context: Context, httpClient: Any?, appAuth: com.sysabex.data.AppAuth, endpointConfig: Any?) : this(context)

    interface Api {
        @GET
        fun searchSubscriber(@Url url: String, @Header("Authorization") token: String?, @Query("query") query: String):
            Observable<SearchSubscriberResponseModel>

        @GET
        fun getChannelAffiliates(@Url url: String, @Header("Authorization") token: String?, @Query("role") role: String?):
            Observable<ArrayList<GetChannelAffiliatesResponseModel>>

        @POST
        fun addChannelAffiliates(@Url url: String, @Header("Authorization") token: String?,
            @Body body: AddChannelAffiliatesRequestModel.AffiliatesList): Observable<ResponseBody>

        @POST
        fun getReactionDetails(@Url url: String, @Header("Authorization") token: String?,
            @Body body: com.sysabex.entities.channel.request.ChannelReactionDetailRequest):
            Observable<List<com.sysabex.entities.channel.response.ChannelMessage>>

        @GET
        fun searchChannels(@Url url: String, @Header("Authorization") token: String?, @Query("query") query: String):
            Observable<List<com.sysabex.entities.channel.response.ChannelSearchResponseModel>>

        /** The followed channels (the request carries the user's token), each with its subscription date. */
        @POST("channel/subscribed")
        fun getFollowedChannels(@Body request: com.sysabex.entities.channel.request.GetSubscribedChannelsRequest):
            Observable<List<com.sysabex.data.net.response.FollowedChannelResponseModel>>

        /** The channel lists of the channels page (the tree names no paths for them; these are its own). */
        @GET("channel/popular")
        fun getPopularChannels(@Header("Authorization") token: String?):
            Observable<List<com.sysabex.entities.channel.response.ChannelSearchResponseModel>>

        @GET("channel/suggested")
        fun getSuggestedChannels(@Header("Authorization") token: String?):
            Observable<List<com.sysabex.entities.channel.response.ChannelSearchResponseModel>>

        @GET("channel/newlycreated")
        fun getNewlyCreatedChannels(@Header("Authorization") token: String?):
            Observable<List<com.sysabex.entities.channel.response.ChannelSearchResponseModel>>

        @POST("channel/unfollow")
        fun unFollowChannel(@Header("Authorization") token: String?,
            @Body body: com.sysabex.entities.channel.request.UnFollowChannelRequestModel): Observable<ResponseBody>

        @POST
        fun sendReaction(@Url url: String, @Header("Authorization") token: String?,
            @Body body: com.sysabex.entities.channel.request.ChannelReactionRequest): Observable<ResponseBody>
    }

    /** Stops following the request's channel. */
    fun unFollowChannel(request: com.sysabex.entities.channel.request.UnFollowChannelRequestModel): Observable<ResponseBody> =
        Observable.defer { api.unFollowChannel(request.header.token, request) }

    val api: Api by lazy { o.channelServerApi(context, Api::class.java) }

    companion object {
        const val AFFILIATES_URL_FORMAT = "channel/%s/affiliates"
        const val SEARCH_SUBSCRIBER_URL_FORMAT = "channel/%s/subscribers"
        const val REACTION_DETAILS_URL_FORMAT = "channel/%s/reactions/details"
        const val REACTIONS_URL_FORMAT = "channel/%s/reactions"

        /** The channel search's path: a hidden string of the app, refused (its table is not in the build). */
        val searchEndpoint: String
            get() = o.StringDecoder.decode(-15868824169585L)
    }
}
