/*
 * Holds four nullable string whitelists, one per tab, read by Gson. The digital asset key is
 * "digital_assetWhitelist", with an underscore, so it differs from the property name.
 */
package com.sysabex.entities.config

import com.google.gson.annotations.SerializedName

data class TabItems(
    @SerializedName("discoverWhitelist") var discoverWhiteList: List<String>? = null,
    @SerializedName("digital_assetWhitelist") var digitalAssetWhiteList: List<String>? = null,
    @SerializedName("gamingWhitelist") var gamingWhiteList: List<String>? = null,
    @SerializedName("emergencyWhitelist") var emergencyWhiteList: List<String>? = null
)
