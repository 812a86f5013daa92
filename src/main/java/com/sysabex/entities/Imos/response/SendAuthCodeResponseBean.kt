package com.sysabex.entities.Imos.response

import com.google.gson.annotations.SerializedName

/**
 * Only firstReg and backup carry defaults, false and 0; every other parameter must be passed when
 * constructing this from Kotlin.
 */
data class SendAuthCodeResponseBean(
    @SerializedName("password") val password: String?,
    @SerializedName("msisdn") val msisdn: String?,
    @SerializedName("agent") val agent: String?,
    @SerializedName("ivrSmsEnabled") val ivrSmsEnabled: Boolean,
    @SerializedName("encryptedId") val encryptedId: String?,
    @SerializedName("firstreg") val firstReg: Boolean = false,
    @SerializedName("analyticId") val analyticId: String?,
    @SerializedName("otpRequired") val otpRequired: Boolean,
    @SerializedName("isVirtualNumber") val isVirtualNumber: Boolean,
    @SerializedName("backup") val backup: Int = 0,
    @SerializedName("cptId") val cptId: String?,
    @SerializedName("cptImg") val cptImg: String?
) {
    /** The feature list and the voip hosts the server sends with the account (the older SMS step keeps them). */
    @SerializedName("featurelist")
    val featurelist: List<String>? = null

    @SerializedName("voipHostList")
    val voipHostList: List<String>? = null

    /** The first-registration flag as text (the older SMS step's form). */
    fun getFirstreg(): String = firstReg.toString()
}
