/*
 * Gson maps the JSON "data" object into a map of string keys to string values.
 */
package com.sysabex.data.interconnect

import com.google.gson.annotations.SerializedName

data class GcmConfigResponse(@SerializedName("data") val items: Map<String, String>)
