package com.sysabex.data.net

import android.content.Context
import com.sysabex.entities.channel.request.CreateChannelRequestModel
import com.sysabex.entities.channel.request.ReportChannelRequestModel
import com.sysabex.entities.channel.request.UnFollowChannelRequestModel
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The channel server's requests on one channel (address: channel_base_url): its update and removal at
 * "channel/<id>", unfollowing and reporting it. The tree names no paths but CHANNEL_URL_FORMAT; the report's is its own.
 */
class ChannelApiClient(private val context: Context) {
    interface Api {
        @HTTP(method = "DELETE", hasBody = false)
        fun deleteChannel(@Url url: String, @Header("Authorization") token: String?): Observable<ResponseBody>

        @PUT
        fun updateChannel(@Url url: String, @Header("Authorization") token: String?,
            @Body body: CreateChannelRequestModel.CreateChannel): Observable<BipChannelInfoResponseModel>

        @POST("channel/report")
        fun reportChannel(@Header("Authorization") token: String?, @Body body: ReportChannelRequestModel.ReportChannel):
            Observable<ResponseBody>
    }

    val api: Api by lazy { o.channelServerApi(context, Api::class.java) }

    /** Stops following the request's channel (`channel/unfollow`, as the channel lists do). */
    fun unfollowChannel(request: UnFollowChannelRequestModel): Observable<ResponseBody> = ChannelDataSource(context).unFollowChannel(request)

    /** Reports the channel at the request's url with the request's complaint type. */
    fun reportChannel(request: ReportChannelRequestModel): Observable<ResponseBody> =
        Observable.defer { api.reportChannel(request.header.token, request.body) }

    companion object {
        const val CHANNEL_URL_FORMAT = "channel/%s"
    }
}
