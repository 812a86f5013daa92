package com.sysabex.bip.ui.channel.featurechannels

import android.os.Bundle
import com.sysabex.bip.ui.chat.importedchat.ImportChatObject
import com.sysabex.bip.userselection.data.UserSelectionMode

/** Typed reads of screen extras (API 33's getParcelable with a class). */
object IntentParser {
    /** The chat import handed on under "extra_import_chat_object", null without one. */
    @JvmStatic
    fun getImportChatObject(extras: Bundle): ImportChatObject? =
        extras.getParcelable("extra_import_chat_object", ImportChatObject::class.java)

    /** The user-selection screen's mode handed on under "userSelectionMode", null without one. */
    @JvmStatic
    fun parseUserSelectionMode(extras: Bundle): UserSelectionMode? =
        extras.getSerializable("userSelectionMode", UserSelectionMode::class.java)
}

/** The gallery items handed back under "EXTRA_ARRAY_DATA" (API 33's typed read), null without them. */
fun android.content.Intent.parse(): ArrayList<com.sysabex.bip.ui.chat.gallery.CustomGalleryItem>? =
    getParcelableArrayListExtra("EXTRA_ARRAY_DATA", com.sysabex.bip.ui.chat.gallery.CustomGalleryItem::class.java)
