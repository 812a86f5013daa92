package com.sysabex.bip.analytics.health.event

/** Health reports of the sticker sheets (reported as "Stickers"). */
sealed class StickersHealth(message: String) : BipHealthEvent("Stickers", message) {

    /** A sticker could not be sent (no sticker or pack was chosen). */
    class StickerSendError(message: String) : StickersHealth(message)
}
