/*
 * Gson maps an error payload's "errorcode" and "errordefinition" fields here; either may be null.
 */
package com.sysabex.entities.Imos.response

import com.google.gson.annotations.SerializedName

data class GamingInAppErrorResponse(
    @SerializedName("errorcode") val errorCode: Int?,
    @SerializedName("errordefinition") val errorDefinition: String?
)
