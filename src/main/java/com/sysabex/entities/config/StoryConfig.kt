/*
 * Holds the story feature settings that Gson reads from JSON: on/off flags for stories, reactions
 * and likes, a version string, how many seconds each photo or text is shown, and a story lifetime
 * in hours.
 */
package com.sysabex.entities.config

import com.google.gson.annotations.SerializedName

data class StoryConfig(
    @SerializedName("visibility") val visibility: Boolean = false,
    @SerializedName("version") val version: String = "",
    @SerializedName("interval") val photoAndTextShowIntervalSec: Int = 5, //SECONDS
    @SerializedName("ttl") val storyTtlHours: Int = 24, //HOURS
    @SerializedName("reactionVisibility") val reactionVisibility: Boolean = false,
    @SerializedName("likeVisibility") val likeVisibility: Boolean = false,
)
