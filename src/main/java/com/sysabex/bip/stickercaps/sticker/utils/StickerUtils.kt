package com.sysabex.bip.stickercaps.sticker.utils

import com.sysabex.bip.stickers.data.entity.StickerEntity
import com.sysabex.bip.stickers.data.entity.StickerPack
import com.sysabex.bip.stickers.data.entity.StickerSearchItemDetails

/** A pack's title as the sticker sheets show it: its name, or its id when it has none. */
object StickerUtils {
    @JvmStatic
    fun title(pack: StickerPack): String = pack.name.ifBlank { pack.id }

    @JvmStatic
    fun getPackTitle(pack: StickerPack): String = title(pack)
}

object StickerPackUtils {
    /** The settings' pack title (the pack's name, trimmed). */
    @JvmStatic
    fun getPackTitle(name: String): String = name.trim()

    /** The sticker that shows a pack: its first. */
    @JvmStatic
    fun getPreviewSticker(details: StickerSearchItemDetails): StickerEntity? = details.stickers.firstOrNull()
}
