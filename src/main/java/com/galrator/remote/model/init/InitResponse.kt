package com.galrator.remote.model.init

import com.galrator.remote.model.AuthState
import com.galrator.remote.model.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The wallet server's answer to init: the session's token, where the user's sign-in stands, the wallet's texts (by
 * key) and, for a suspended account, the message to show.
 */
class InitResponse : BaseResponse() {
    @SerializedName("authToken") @JvmField var authToken: String = ""
    @SerializedName("authState") @JvmField var authState: AuthState? = null
    @SerializedName("languages") @JvmField var languages: Map<String, String>? = null
    @SerializedName("suspendMessage") @JvmField var suspendMessage: String? = null
}
