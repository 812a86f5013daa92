/*
 * Serializable service entity with a nullable token list that Gson fills from the
 * "metrictokenlist" JSON key.
 */
package com.sysabex.bip.discover.net.entity.listservices

import com.google.gson.annotations.SerializedName
import com.sysabex.data.discover.ServiceEntity
import java.io.Serializable

data class ListServiceNewItemModel(
    @SerializedName("metrictokenlist")
    val serviceMetricTokenList: List<AdjustTokenItemModel>?
) : ServiceEntity(), Serializable
