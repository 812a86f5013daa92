package com.facebook.react.uimanager

import android.widget.ImageView
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.voip.api.domain.models.CallInfo

/** The call screens' avatar of the other party (obfuscated name as the call screens import it). */
object d0 {
    /** Shows the party's photo (or its stored avatar, else the default) in [view]. */
    @JvmStatic
    fun i(view: ImageView, info: CallInfo?) {
        AvatarLoader.load(AvatarLoader.request(view, info?.jid, info?.displayName).url(info?.photoUrl))
    }

    /** A location message's text: the place's name, its address and the map link, each on its own line when known. */
    @JvmStatic
    fun l(mapUrl: String, placeName: String, address: String): String =
        listOf(placeName, address, mapUrl).filter { it.isNotEmpty() }.joinToString("\n")
}
