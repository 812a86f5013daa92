/*
 * Models a media caption as plain text plus optional style and mention data and a mutability flag,
 * and converts it to and from editor text and JSON. Building from editor content and making the
 * immutable copy go through CaptionSerializer. JSON conversion uses one Gson instance that is
 * created on first use and then shared by every call.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import android.content.Context
import com.google.gson.Gson
import com.sysabex.bip.ui.chat.text.StyleableEditText
import com.sysabex.bip.ui.chat.text.model.TextData
import java.io.Serializable

data class MediaCaption(
    val text: String,
    val textData: TextData? = null,
    val mutable: Boolean = false
) : Serializable {

    /**
     * Emptiness depends only on text, so a caption whose text is "" counts as empty even when
     * textData is set.
     */
    val isEmpty get() = text.isEmpty()

    val isNotEmpty get() = !isEmpty

    /**
     * With no textData, both hasMentions and hasStyles return false.
     */
    fun hasMentions() = textData?.hasMentions() ?: false

    fun hasStyles() = textData?.hasStyles() ?: false

    companion object {

        private val gsonLazy = lazy { Gson() }

        @JvmStatic
        fun from(sequence: CharSequence?) = CaptionSerializer.from(sequence)

        @JvmStatic
        fun from(text: StyleableEditText?) = CaptionSerializer.from(text?.text)

        @JvmStatic
        fun getImmutable(context: Context, caption: MediaCaption?) = CaptionSerializer.getImmutable(context, caption)

        @JvmStatic
        fun from(text: String) = MediaCaption(text)

        @JvmStatic
        fun fromEditable(text: android.text.Editable?) = CaptionSerializer.from(text)

        @JvmStatic
        fun fromJson(value: String?): MediaCaption? = try {
            if (!value.isNullOrEmpty()) {
                gsonLazy.value.fromJson(value, MediaCaption::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun toJson(data: MediaCaption?): String = if (data == null) "" else gsonLazy.value.toJson(data)
    }
}
