/*
 * Holds a nullable discover menu location and a nullable whitelist of integers, read by Gson.
 */
package com.sysabex.entities.config

import com.google.gson.annotations.SerializedName

data class DiscoverMenuLocation(
    @SerializedName("location") var location: String? = null,
    @SerializedName("discoverWhiteList") var discoverWhiteList: List<Int>? = null
)
