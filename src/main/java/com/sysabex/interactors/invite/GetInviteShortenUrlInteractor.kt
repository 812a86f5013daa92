package com.sysabex.interactors.invite

import android.content.Context
import com.sysabex.data.AppAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The invitation's short link asked of the link service (POST invite/shorten; the wire form is not in the tree). */
class InviteShortenUrlRequest

/** The link service's answer: the short link to share. */
class InviteShortenUrlResponse(@JvmField val url: String?)

/**
 * Asks the link service, at the setting `shortlink_base_url`, for a short link that invites to the app, as the user
 * (the account's token). A refusal or an unreachable service ends the flow with the error.
 */
class GetInviteShortenUrlInteractor(private val context: Context) {
    private interface Api {
        @POST("invite/shorten")
        suspend fun shorten(@Header("Authorization") token: String?, @Body request: InviteShortenUrlRequest): InviteShortenUrlResponse
    }

    fun execute(request: InviteShortenUrlRequest): Flow<InviteShortenUrlResponse> = flow {
        emit(o.serverApi(context, "shortlink_base_url", Api::class.java).shorten(AppAuth(context).getAuthToken(), request))
    }.flowOn(Dispatchers.IO)
}
