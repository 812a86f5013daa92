package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/** The wallet request for a new wallet account (sendRegister): the user's e-mail, password and consents. */
class RegisterRequest(
    header: RequestHeader? = null,
    @SerializedName("phoneNumber") @JvmField val phoneNumber: Int = 0,
    @SerializedName("email") @JvmField val email: String? = null,
    @SerializedName("eulaId") @JvmField val eulaId: Int = 0,
    @SerializedName("password") @JvmField val password: String? = null,
    @SerializedName("isChargePermissionGetwayAccepted") @JvmField val isChargePermissionGetwayAccepted: Boolean = false,
    @SerializedName("loginType") @JvmField val loginType: String? = null,
    @SerializedName("isEulaAccepted") @JvmField val isEulaAccepted: Boolean = false,
    @SerializedName("cardValidationId") @JvmField val cardValidationId: String? = null,
) : BaseRequest(header)
