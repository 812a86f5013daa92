package o

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity

/** The shop's packs changed: the sticker market lists them again. */
class StickerPackEvent

/** A sticker was used: the sticker market lists its packs again. */
class StickerUsageEvent

/** A market row of one pack, or of all packs, was tapped: the packs it stands for. */
class StickerPackClickEvent(@JvmField val packs: ArrayList<StickersEntity>)

/** A sticker of the market's search results was tapped. */
class StickerClickEvent(@JvmField val sticker: com.sysabex.entities.Sticker.Sticker)
