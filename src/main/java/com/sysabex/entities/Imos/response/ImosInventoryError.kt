/*
 * Holds an inventory error that satisfies ImosError, whose description is errorDesc; the codes
 * default to -1 and the limit and leave counts to 0 when omitted.
 */
package com.sysabex.entities.Imos.response

import com.google.gson.annotations.SerializedName

class ImosInventoryError(
    override val errorCode: Int = -1,
    val errorDesc: String,
    val subErrorCode: Int = -1,
    @SerializedName("limitcount") val limitCount: Int = 0,
    @SerializedName("timetoleave") val timeToLeave: Int = 0,
    @SerializedName("cptId") val cptId: String? = null,
    @SerializedName("cptImg") val cptImg: String? = null
) : ImosError {

    override val description: String
        get() = errorDesc
}
