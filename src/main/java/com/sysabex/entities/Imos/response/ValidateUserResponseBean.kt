/*
 * Maps a user-validation reply; @Keep stops code shrinking from removing it, and the private raw
 * auto-registration fields are read only through the members below.
 */
package com.sysabex.entities.Imos.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ValidateUserResponseBean(
    @SerializedName("txnID") val txnID: String,
    @SerializedName("valid") val isValid: Boolean,
    @SerializedName("normalized") val userNumber: String,
    @SerializedName("sts") val serverTimestamp: String,
    @SerializedName("autoRegEnabled") private val rawAutoRegistrationEnabled: Boolean? = null,
    @SerializedName("autoRegTimeout") private val rawAutoRegistrationTimeoutInSeconds: Int? = null,
    ) {

    val autoRegistrationTimeoutInSeconds: Int
        get() = rawAutoRegistrationTimeoutInSeconds ?: 0

    /**
     * Example: a true flag with the timeout absent (read as 0) gives false; a null flag gives
     * false whatever the timeout.
     */
    fun isAutoRegistrationEnabled(): Boolean {
        return rawAutoRegistrationEnabled != null &&
                rawAutoRegistrationEnabled && (autoRegistrationTimeoutInSeconds > 0)
    }
}
