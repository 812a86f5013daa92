package com.sysabex.biputil

import android.util.Base64

/** The form a contact card takes in a message body: its vCard text in Base64 (UTF-8), and back. */
object ContentDecoder {
    @JvmStatic
    fun convert(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** The vCard text of a message body made by [convert]; null for none. */
    @JvmStatic
    fun decode(content: String?): String? =
        content?.let { String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8) }
}
