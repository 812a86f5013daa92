/*
 * Carries a reaction bubble's emoji list and count, parcelable for Android and convertible to and
 * from JSON through one lazily created Gson, with keys shortened to "e" and "c".
 */
package com.sysabex.data.entities

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionBubbleUIEntity @JvmOverloads constructor(
    @SerializedName("e")
    val emojis:List<String> = emptyList(),
    @SerializedName("c")
    val count:Int = 0):Parcelable
{
    companion object {
        private val gson: Gson by lazy { Gson() }

        @JvmStatic
        fun toJson(reactions: ReactionBubbleUIEntity): String {
            return gson.toJson(reactions)
        }

        @JvmStatic
        fun fromJson(json: String?): ReactionBubbleUIEntity? {
            // Null or empty input skips parsing and returns null; parse failures are caught and
            // also return null.
            return if (!json.isNullOrEmpty()) {
                try {
                    gson.fromJson(json, ReactionBubbleUIEntity::class.java)
                } catch (e: Exception) {
                    null
                }
            } else null
        }

    }
}
