package com.sysabex.biputil.richlink

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.Serializable

/** The Open Graph preview of a link (title, description, image, site), as a rich-link message carries it in JSON. */
data class OGData(
    val url: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val siteName: String? = null,
) : Serializable {

    /** The title on one line, or null when there is none. */
    val formattedTitle: String?
        get() = title?.replace(WHITESPACE, " ")?.trim()?.takeIf { it.isNotEmpty() }

    /** The description on one line, or null when there is none. */
    val formattedDescription: String?
        get() = description?.replace(WHITESPACE, " ")?.trim()?.takeIf { it.isNotEmpty() }

    companion object {
        private val WHITESPACE = Regex("\\s+")
        private val gson = Gson()

        /** The preview in [json]; throws on malformed JSON. */
        @JvmStatic
        fun fromJson(json: String): OGData =
            gson.fromJson(json, OGData::class.java) ?: throw JsonParseException("empty rich link")

        /** The preview a message text holds, or null when the text is no rich-link JSON. */
        @JvmStatic
        fun fromText(text: String?): OGData? =
            text?.let { runCatching { fromJson(it) }.getOrNull() }
    }
}
