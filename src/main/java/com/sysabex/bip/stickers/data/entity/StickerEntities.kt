package com.sysabex.bip.stickers.data.entity

/** A sticker pack as the sticker screens show it (made from a pack of the sticker store). */
data class StickerPack(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val descTr: String?,
    @JvmField val descEn: String?,
    @JvmField val addedAt: Long,
    @JvmField val popular: Boolean,
)

/** One sticker of a pack: its id, its pack's id and its picture's address. */
data class StickerEntity(@JvmField val id: String, @JvmField val packId: String, @JvmField val path: String)

/** A pack with its stickers. */
data class StickerSearchItemDetails(@JvmField val pack: StickerPack, @JvmField val stickers: List<StickerEntity>) {
    val name: String get() = pack.name
}

/** A pack found by a search (or looked up by id): official packs come from the shop; added ones are among the user's. */
data class StickerSearchItem(val details: StickerSearchItemDetails, val official: Boolean, val added: Boolean) {
    val stickers: List<StickerEntity> get() = details.stickers
    val packInfo: PackInfo get() = PackInfo(details.pack)

    data class PackInfo(val stickerPack: StickerPack) {
        val description: String? get() = stickerPack.descEn ?: stickerPack.descTr
    }
}

object StickerTimes {
    /** A pack counts as new for a week after it was added to the shop. */
    const val NEW_PERIOD_MILLIS = 7L * 24 * 60 * 60 * 1000
}
